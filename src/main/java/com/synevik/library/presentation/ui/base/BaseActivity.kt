package com.synevik.library.presentation.ui.base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.core.SyneVik
import org.koin.core.Koin
import org.koin.core.KoinComponent

/** SDK screens resolve their view models from the SDK's own Koin application. */
abstract class BaseActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId), KoinComponent {
    override fun getKoin(): Koin = SyneVik.koinApp.koin
}
