package com.belnovo.org.data

// Базовый класс для сущностей с идентификатором

abstract class Obj(val id:Long)
