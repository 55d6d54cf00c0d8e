/*
 * Shows one shelf book in a centred, fixed-size dialog with its cover, title, description and a
 * read count. Clicking the main background opens YoungReadActivity for that book and closes the
 * dialog. The close button only closes it, and the change button passes the tap to an
 * OnChangeBookListener. The book must come from newInstance, because onCreateView fills the views
 * from it through initData and onActivityCreated closes the dialog when it is missing.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.library.utils.DimenUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.utils.ClickUtil
import com.daltedex.literaturemodule.view.BookCoverView
import com.daltedex.literaturemodule.young.ui.YoungReadActivity
import com.tool.matrix_magicring.PreferenceNames
import java.io.Serializable

class ShelfExistFragment : DialogFragment(), View.OnClickListener {

    /**
     * Held only in this field and not in the fragment arguments, so it is null after the system
     * recreates the fragment.
     */
    private var mBook: Book? = null

    private var mImage: BookCoverView? = null
    private var mTvTitle: TextView? = null
    private var mTvDesc: TextView? = null
    private var mTvReadCount: TextView? = null
    private var mTvAction: TextView? = null
    private var mImgClose: ImageView? = null
    private var mChangeListener: OnChangeBookListener? = null

    companion object {
        /**
         * This is the only path that sets mBook before the views are built.
         */
        fun newInstance(book: Book): ShelfExistFragment {
            return ShelfExistFragment().apply {
                mBook = book
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // recreated by the system, it has lost its book (and its listener): it closes
        if (mBook == null) dismissAllowingStateLoss()
        // Clears the decor padding and sets a transparent background. The window is then centred
        // and sized to 260 by 385 dp with a fade animation. The edited attributes are assigned
        // back so the window applies them.
        dialog?.window?.let {
            it.decorView.setPadding(0,0,0,0)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            params.gravity = Gravity.CENTER
            params.height = DimenUtil.dp2Px(385f)
            params.width = DimenUtil.dp2Px(260f)
            params.windowAnimations = R.style.FadeDialogAnimation
            it.attributes = params
        }
        mBook?.bookCoverImage?.let {
            mImage?.loadImage(it)
        }

    }


    override fun onClick(v: View) {
        // Returns early when ClickUtil reports a fast click for the 600 ms window, so a double tap
        // does not start the reader twice.
        if (ClickUtil.isFastClick(600L)) {
            return
        }
        when (v.id) {
            R.id.view_main_bg -> {
                CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), null)
                // Built from the book's id and last-read chapter. The fourth flag is true only
                // when source matches the given name, and the fifth only when crs is 1. mBook must
                // be set at this point.
                val entrance = BookReadEntrance(mBook!!.bookId, mBook!!.readChapterId, false, if (mBook?.source == PreferenceNames.a("")) true else false, if (mBook == null) false else mBook?.crs == 1, mBook?.ntuModel)
                val intent = Intent(context, YoungReadActivity::class.java)
                intent.putExtra(PreferenceNames.a(""), entrance as Serializable)
                activity?.startActivity(intent)
                dismissAllowingStateLoss()

            }
            R.id.img_close -> {
                CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), null)
                dismissAllowingStateLoss()
            }
            // Leaves the dialog open. If no listener was set, the tap only records the event.
            R.id.tv_change -> {
                mChangeListener?.onChangeBook()
                CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.cv_novel_dialog_out , container , false)
        // requestFeature has to run before the dialog window gets its content, and onCreateView
        // runs before that happens.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        mImage = view.findViewById(R.id.img_novel_page)
        mTvTitle = view.findViewById(R.id.tv_title)
        mTvDesc = view.findViewById(R.id.tv_detail)
        mTvReadCount = view.findViewById(R.id.tv_read_count)
        mTvAction = view.findViewById(R.id.tv_action)
        mImgClose = view.findViewById(R.id.img_close)
        view.findViewById<View>(R.id.view_main_bg)?.setOnClickListener(this)
        mImgClose?.setOnClickListener(this)
        // Made visible here whatever visibility the layout gives it.
        view.findViewById<View>(R.id.tv_change).apply {
            visibility = View.VISIBLE
            setOnClickListener(this@ShelfExistFragment)
        }


        // Runs after every view field is assigned, so the book's data reaches the new views.
        initData()
        CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), null)
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {
        mBook?.let {
            updateBook(it)
        }
    }

    fun setOnChangeBookListener(listener: OnChangeBookListener){
        mChangeListener = listener
    }

    /**
     * Can be called again to show another book. Before onCreateView the view fields are null and
     * nothing is shown.
     */
    fun updateBook(book: Book) {
        book.bookCoverImage?.let {
            mImage?.loadImage(it)
        }
        mTvTitle?.text = book?.bookTitle
        mTvDesc?.text = book?.bookDesc

        // A new random value on each call. The random term is 0 to 46486, so the count falls
        // between 50142 and 96628.
        var count = 50142 + (Math.random() * 46487).toInt()
        mTvReadCount?.text = "$count" + PreferenceNames.a("")
    }


    interface OnChangeBookListener{
        fun onChangeBook()

    }
}
