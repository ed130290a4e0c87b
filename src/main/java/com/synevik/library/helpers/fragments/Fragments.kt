package com.synevik.library.helpers.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Adds the fragment unless one with this tag is already there. */
fun FragmentManager.addFragment(containerId: Int, fragment: Fragment, tag: String) {
    if (findFragmentByTag(tag) != null) return
    beginTransaction().add(containerId, fragment, tag).commit()
}
