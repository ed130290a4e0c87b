package com.synevik.library.features.attachments.picker.base

import android.os.Bundle
import android.view.Menu
import androidx.annotation.LayoutRes
import com.synevik.library.R
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.helpers.extensions.resolveColor
import com.synevik.library.helpers.extensions.setStatusBarColorMenu
import com.synevik.library.presentation.ui.theming.setters.colors.ColorSetter
import com.synevik.library.ui.views.HCToolbarView

/** A picker screen: the toolbar as its action bar with home as up, a Done action, then setupPicker. */
internal abstract class BaseActivity(@LayoutRes layoutId: Int) :
    com.synevik.library.presentation.ui.base.BaseActivity(layoutId), ColorSetter {

    abstract fun setupPicker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<HCToolbarView>(R.id.toolbar_view))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The picker writes its own title into the toolbar; setting one here keeps the window title out.
        supportActionBar?.title = null
        setupPicker()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hc_menu_picker, menu)
        return true
    }

    override fun applyTheme(theme: HCTheme) {
        findViewById<HCToolbarView>(R.id.toolbar_view).setTheme(theme)
        theme.toolbarArea.statusBarColor?.let { setStatusBarColorMenu(resolveColor(it)) }
    }
}
