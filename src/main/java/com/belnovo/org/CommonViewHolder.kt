package com.belnovo.org

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain holder for list rows that are bound straight from itemView (e.g. with Item*Binding.bind).
 */
class CommonViewHolder(view: View) : RecyclerView.ViewHolder(view)
