package androidx.fragment.app

/**
 * The app's DialogFragment base: shown even after the activity saved its state (the commit is allowed to lose
 * that state), where DialogFragment.show would throw.
 */
open class PDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
