/*
 * A page holding a chapter title and a nullable list of its laid-out characters.
 */
package com.dalmeria.readerlib.page

import java.util.ArrayList

class ChapterPage(loader: PageLoader, val title: String) : PageBase(loader) {
    var chars: ArrayList<TextChar>? = null
}
