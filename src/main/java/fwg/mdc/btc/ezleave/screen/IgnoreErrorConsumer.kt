/*
 * An RxJava error consumer that accepts any Throwable, including null, and does nothing with it.
 */
package fwg.mdc.btc.ezleave.screen

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable>{
            override fun accept(e: Throwable?) {
            }
        }
