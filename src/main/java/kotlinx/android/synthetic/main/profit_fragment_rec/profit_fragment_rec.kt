/*
 * Fragment extensions look views up in the fragment's root view. view!! throws before onCreateView
 * has given a view or after onDestroyView has cleared it.
 */
package kotlinx.android.synthetic.main.profit_fragment_rec

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tool.matrix_magicring.R

// Views of R.layout.profit_fragment_rec, read from the fragment's view

val Fragment.mRefreshLayout: SmartRefreshLayout
    get() = view!!.findViewById(R.id.mRefreshLayout)

val Fragment.recRecyclerView: RecyclerView
    get() = view!!.findViewById(R.id.recRecyclerView)
