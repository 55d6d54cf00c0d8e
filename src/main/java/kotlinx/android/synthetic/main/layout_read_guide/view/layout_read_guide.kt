package kotlinx.android.synthetic.main.layout_read_guide.view

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.daltedex.literaturemodule.R

// Views of R.layout.layout_read_guide, read from the view that inflated it

val View.ll_read_guide: LinearLayout
    get() = findViewById(R.id.ll_read_guide)

val View.rl_listen_guide: RelativeLayout
    get() = findViewById(R.id.rl_listen_guide)

val View.iv_listen_guide: View
    get() = findViewById(R.id.iv_listen_guide)
