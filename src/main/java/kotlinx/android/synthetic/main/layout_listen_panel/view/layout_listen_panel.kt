/*
 * Extension properties give typed access to the listen panel's views. Each getter calls
 * findViewById on the receiver with the R.id entry of the same name. Nothing is cached, so every
 * read searches the view tree again, and callers that use a view often may keep it in a local. A
 * receiver without that id makes the getter throw instead of returning null, because Kotlin checks
 * platform values returned as non-null types.
 */
package kotlinx.android.synthetic.main.layout_listen_panel.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.listen.view.CustomSeekBar

// Views of R.layout.layout_listen_panel, read from the view that inflated it

val View.cl_control_panel: LinearLayout
    get() = findViewById(R.id.cl_control_panel)

/**
 * The timing panel and its row share the LinearLayout type with the control panel; a view of
 * another class under these ids fails the cast.
 */
val View.cl_timing_panel: LinearLayout
    get() = findViewById(R.id.cl_timing_panel)

val View.cl_timing: LinearLayout
    get() = findViewById(R.id.cl_timing)

val View.cl_exit: LinearLayout
    get() = findViewById(R.id.cl_exit)

/**
 * Image buttons follow, all typed ImageView and looked up from the same receiver.
 */
val View.iv_action: ImageView
    get() = findViewById(R.id.iv_action)

val View.iv_prev: ImageView
    get() = findViewById(R.id.iv_prev)

val View.iv_next: ImageView
    get() = findViewById(R.id.iv_next)

val View.iv_prev_15: ImageView
    get() = findViewById(R.id.iv_prev_15)

val View.iv_next_15: ImageView
    get() = findViewById(R.id.iv_next_15)

val View.iv_close: ImageView
    get() = findViewById(R.id.iv_close)

val View.iv_timing: ImageView
    get() = findViewById(R.id.iv_timing)

/**
 * lav_loading is typed as LottieAnimationView, so that library must be on the classpath of any
 * caller.
 */
val View.lav_loading: LottieAnimationView
    get() = findViewById(R.id.lav_loading)

/**
 * seek_bar returns the module's CustomSeekBar; a plain SeekBar under that id would fail the cast
 * in the getter.
 */
val View.seek_bar: CustomSeekBar
    get() = findViewById(R.id.seek_bar)

val View.tv_progress: TextView
    get() = findViewById(R.id.tv_progress)

val View.tv_duration: TextView
    get() = findViewById(R.id.tv_duration)

val View.tv_timing: TextView
    get() = findViewById(R.id.tv_timing)

val View.tv_exit: TextView
    get() = findViewById(R.id.tv_exit)

/**
 * guide_line is typed as a plain View, so callers get only View methods and no narrower cast is
 * made.
 */
val View.guide_line: View
    get() = findViewById(R.id.guide_line)

/**
 * The two lists are separate RecyclerViews, each with its own id.
 */
val View.recycler_view_voice: RecyclerView
    get() = findViewById(R.id.recycler_view_voice)

val View.recycler_view_speed: RecyclerView
    get() = findViewById(R.id.recycler_view_speed)

val View.radio_group: RadioGroup
    get() = findViewById(R.id.radio_group)

/**
 * From here the ids come in pairs, a TextView tv_ and a RadioButton rb_ with the same suffix, read
 * independently.
 */
val View.tv_no_timing: TextView
    get() = findViewById(R.id.tv_no_timing)

val View.rb_no_timing: RadioButton
    get() = findViewById(R.id.rb_no_timing)

val View.tv_this_chapter: TextView
    get() = findViewById(R.id.tv_this_chapter)

val View.rb_this_chapter: RadioButton
    get() = findViewById(R.id.rb_this_chapter)

val View.tv_15_minutes: TextView
    get() = findViewById(R.id.tv_15_minutes)

val View.rb_15_minutes: RadioButton
    get() = findViewById(R.id.rb_15_minutes)

val View.tv_30_minutes: TextView
    get() = findViewById(R.id.tv_30_minutes)

val View.rb_30_minutes: RadioButton
    get() = findViewById(R.id.rb_30_minutes)

val View.tv_60_minutes: TextView
    get() = findViewById(R.id.tv_60_minutes)

val View.rb_60_minutes: RadioButton
    get() = findViewById(R.id.rb_60_minutes)

val View.tv_90_minutes: TextView
    get() = findViewById(R.id.tv_90_minutes)

val View.rb_90_minutes: RadioButton
    get() = findViewById(R.id.rb_90_minutes)
