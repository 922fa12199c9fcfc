// Stand-in for Anko's coroutine click listener (Anko is not served for this build): only the member
// this project calls. The handler is a suspend lambda started on the click with kotlin.coroutines
// (no kotlinx-coroutines here); it runs on the main thread up to its first suspension.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

fun View.onClick(handler: suspend (v: View?) -> Unit) {
    setOnClickListener { v ->
        handler.startCoroutine(v, Continuation(EmptyCoroutineContext) { it.getOrThrow() })
    }
}
