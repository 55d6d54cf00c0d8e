/*
 * Lists the reading themes. Each one sets colours for text, marks, background and header/footer,
 * plus a PageColor for the catalog and related panels. All values are resource ids. The five day
 * themes share the same drawables and fill PageColor in the same pattern from their own colours;
 * only NIGHT uses its own dark colours and drawables.
 */
package com.daltedex.literaturemodule.book.read.readerpage.local

import com.daltedex.literaturemodule.R

/**
 * 阅读背景主题：正文、标记、背景、章节（页眉页脚）颜色与目录等界面的配色
 */
enum class PageStyle(val fontColor: Int, val markColor: Int, val bgColor: Int, val chapterColor: Int, val pageColor: PageColor) {
    /**
     * In DEFAULT's PageColor, the catalog uses the reading background, the book name and chapter
     * names use the text colour, and the current chapter uses the mark colour; the four themes
     * below follow the same pattern.
     */
    DEFAULT(R.color.read_default_font, R.color.read_default_mark, R.color.read_default_bg, R.color.read_default_chapter,
            PageColor(R.color.read_default_bg, R.color.read_default_card, R.color.read_default_chapter, R.color.read_default_font,
                    R.color.read_default_font, R.color.read_default_mark, R.drawable.read_order_positive, R.drawable.read_order_reverse,
                    R.drawable.bg_read_addicted_catalogue_day)),
    /**
     * Cream yellow: the day pattern with the cream colours.
     */
    CREAM_YELLOW(R.color.read_cream_font, R.color.read_cream_mark, R.color.read_cream_bg, R.color.read_cream_chapter,
            PageColor(R.color.read_cream_bg, R.color.read_cream_card, R.color.read_cream_chapter, R.color.read_cream_font,
                    R.color.read_cream_font, R.color.read_cream_mark, R.drawable.read_order_positive, R.drawable.read_order_reverse,
                    R.drawable.bg_read_addicted_catalogue_day)),
    /**
     * Blue: the day pattern with the blue colours.
     */
    BLUE(R.color.read_blue_font, R.color.read_blue_mark, R.color.read_blue_bg, R.color.read_blue_chapter,
            PageColor(R.color.read_blue_bg, R.color.read_blue_card, R.color.read_blue_chapter, R.color.read_blue_font,
                    R.color.read_blue_font, R.color.read_blue_mark, R.drawable.read_order_positive, R.drawable.read_order_reverse,
                    R.drawable.bg_read_addicted_catalogue_day)),
    PINK(R.color.read_pink_font, R.color.read_pink_mark, R.color.read_pink_bg, R.color.read_pink_chapter,
            PageColor(R.color.read_pink_bg, R.color.read_pink_card, R.color.read_pink_chapter, R.color.read_pink_font,
                    R.color.read_pink_font, R.color.read_pink_mark, R.drawable.read_order_positive, R.drawable.read_order_reverse,
                    R.drawable.bg_read_addicted_catalogue_day)),
    /**
     * Green: the day pattern with the green colours.
     */
    GREEN(R.color.read_green_font, R.color.read_green_mark, R.color.read_green_bg, R.color.read_green_chapter,
            PageColor(R.color.read_green_bg, R.color.read_green_card, R.color.read_green_chapter, R.color.read_green_font,
                    R.color.read_green_font, R.color.read_green_mark, R.drawable.read_order_positive, R.drawable.read_order_reverse,
                    R.drawable.bg_read_addicted_catalogue_day)),
    /**
     * NIGHT's PageColor breaks the day pattern: it takes fixed dark palette colours instead of the
     * theme's own, uses its own order icons and a different tag background for addicted chapters,
     * and gives color5 and color12 the same colour.
     */
    NIGHT(R.color.read_night_font, R.color.read_night_mark, R.color.read_night_bg, R.color.read_night_chapter,
            PageColor(R.color.read_black_16, R.color.read_black_18, R.color.read_black_08, R.color.read_black_08,
                    R.color.read_black_03, R.color.read_black_19, R.drawable.read_black_drawable_01, R.drawable.read_black_drawable_02,
                    R.drawable.bg_read_addicted_catalogue));
}

/**
 * 一个主题下界面的配色：color2 目录背景，color4 目录书卡背景，color5 章节数，color12 书名作者，
 * color13 章节名，color14 正在读的章节名；drawable1/2 目录正序/倒序图标，drawable8 上瘾章节标签背景
 */
class PageColor(val color2: Int, val color4: Int, val color5: Int, val color12: Int, val color13: Int, val color14: Int,
                val drawable1: Int, val drawable2: Int, val drawable8: Int)
