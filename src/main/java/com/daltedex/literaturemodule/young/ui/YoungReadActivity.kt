package com.daltedex.literaturemodule.young.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The young-mode reader, opened with a BookReadEntrance.
 * (Smallest version written by the young-mode shelf; the reading part owns it.)
 */
class YoungReadActivity : AppCompatActivity()
