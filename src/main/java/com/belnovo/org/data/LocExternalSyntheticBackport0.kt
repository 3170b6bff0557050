package com.belnovo.org.data
