/*
 * Keeps a name and a TestCallback set through setListener; testa1 stores the name plus a fixed
 * suffix in the private name2.
 */
package com.welvira.aicut

class ATest(val mingzi:String) {

    private var name2:String = ""

    lateinit var  testCallback:TestCallback

    fun setListener(testCallback: TestCallback){
        this.testCallback = testCallback
    }

    fun testa1(){
        name2=mingzi+"这是AFrgemnt返回的"
    }

}
