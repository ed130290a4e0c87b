/*
 * The three display states of a knowledge-base article screen.
 */
package com.synevik.library.ui.screens.knowledge_base.article

internal enum class ArticleState { Loading, Loaded, Error }
