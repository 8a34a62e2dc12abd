/*
 * A concrete CallbackDispatcher that adds nothing and inherits dispatch and dispatchError
 * unchanged.
 */
package com.meta.android.mpg.mix.model;

public class DefaultCallbackDispatcher extends CallbackDispatcher {
}
