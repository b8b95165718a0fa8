/*
 * Open base class with an overridable String extension that does nothing by default.
 */
package com.welvira.aicut

open class Textsd {
   open fun String.haha(name:String){
    }
}
