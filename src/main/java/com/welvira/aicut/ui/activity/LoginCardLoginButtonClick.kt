/*
 * Forwards a login button click to the supplied jgLoginClick callback unchanged.
 */
package com.welvira.aicut.ui.activity

/**登录按钮 **/
internal class LoginCardLoginButtonClick(
    private val jgLoginClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        jgLoginClick()
    }
}
