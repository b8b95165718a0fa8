/*
 * Shows a list of teleprompter scripts through data binding: tapping a row opens the editor, and
 * row child views open either a three-action dialog or a delete confirmation. The list lives in
 * TeleprompterViewModel. onCreate wires its LiveData to observers that push query results into
 * notifySubmit, forward deletions to deleteSuccess and toast errors. A shared AppViewModel signal
 * triggers a fresh query. Rows whose isEdit flag is set refuse both opening and the notify action.
 */
package com.welvira.aicut.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pelvovik.activity.RecorderActivity
import com.pelvovik.model.bean.TeleprompterState
import com.pelvovik.ui.dialog.xtoastapp.XToast
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.TeleprompterAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.dialog.DoubleFunctionDialog
import com.welvira.aicut.dialog.TeleprompterDialog
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.showXToast
import com.welvira.aicut.viewmodel.TeleprompterViewModel

class TeleprompterActivity : BaseActivityCompant() {

    /**
     * Created through viewModels(), so it survives configuration changes; the same instance is
     * bound to the layout and read by every click handler.
     */
    private val teleprompterViewModel: TeleprompterViewModel by viewModels()

    /**
     * Binds the layout to the view model and adds two extra variables: the ClickProxy for toolbar
     * actions and an adapter. The adapter registers the notify icon and delete text as child click
     * targets, so only those ids reach itemChildClick.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_teleprompter,
            BR.teleprompterViewModel,
            teleprompterViewModel
        )
            .addBindinParam(BR.teleprompterClick, ClickProxy())
            .addBindinParam(BR.teleprompterAdapter, TeleprompterAdapter(this).apply {
                addChildClickViewIds(R.id.iv_notify,R.id.tv_compile_delete)
                setOnItemClick = itemClick()
                setOnItemChildClick = itemChildClick()
            })
    }

    /**
     * Dispatches on the tapped child view's id. Each branch is independent, and a view that
     * matches neither id does nothing.
     */
    fun itemChildClick(): (View,TeleprompterState,Int) -> Unit {
        return click@{ view, bean, pos ->

            /*通知*/
            if(view.id == R.id.iv_notify){

                if(bean.isEdit){
                    Toast.makeText(this,"请先退出编辑模式",Toast.LENGTH_SHORT).show()
                    return@click
                }

                // The dialog takes three callbacks. Each one reads the current submit list and
                // falls back to an empty list, so the next screen or floating view always receives
                // a non-null list alongside the tapped item.
                TeleprompterDialog({
                    showXToast{
                        var data = teleprompterViewModel.submit.value
                            ?: arrayListOf<TeleprompterState>()
                        val intent = Intent(this, RecorderActivity::class.java)
                        intentValues(intent, arrayOf(
                            "XtoastFLoatListDAta" to data,
                            "XtoastFLoatDAta" to bean,
                        ))
                        startActivity(intent)
                    }
                },{
                    showXToast{
                        val data = teleprompterViewModel.submit.value
                            ?: arrayListOf<TeleprompterState>()
                        // Built with the application context rather than the activity. It receives
                        // the tapped item and the whole list before show() is called.
                        val xtoasts: XToast<Any> = XToast<Any>(Utils.appContext())
                        xtoasts.apply {
                            setTempData(bean)
                            setStartScroll()
                            setTempDataList(data as ArrayList<Any>?)
                            setView(R.layout.xtoast_layout)
                            setGravity(Gravity.CENTER)
                            setDraggable()
                            show()
                        }
                    }
                },{
                    var data = teleprompterViewModel.submit.value
                        ?: arrayListOf<TeleprompterState>()
                    // Qualified with this@TeleprompterActivity because the call sits inside a
                    // lambda. It passes the item and the list under the GotoActivityValues keys.
                    val intent = Intent(this@TeleprompterActivity, PromptModelActivity::class.java)
                    intentValues(intent, arrayOf(
                        GotoActivityValues.promptModelActivity_By_Content to bean,
                        GotoActivityValues.promptModelActivity_By_List_TeleprompterState to data,
                    ))
                    startActivity(intent)
                }).show(this.supportFragmentManager)
            }

            /*删除*/
            if(view.id == R.id.tv_compile_delete){

                // Deletion only runs after confirmation. The result comes back through the
                // deleteListState observer, which calls deleteSuccess.
                DoubleFunctionDialog("确定要删除吗") {
                    teleprompterViewModel.deleteListState(bean)
                }.show(this.supportFragmentManager)

            }
        }
    }

    /**
     * Opens the editor in edit mode with the tapped item. Its tb_const and edt_title views are
     * paired with the TransitionAnimationManager names, so the editor animates out of that row.
     */
    fun itemClick(): (View,TeleprompterState,Int) -> Unit {
        return click@{ view, bean, pos ->
            if(bean.isEdit){
                Toast.makeText(this,"请先退出编辑模式",Toast.LENGTH_SHORT).show()
                return@click
            }

            val intent = Intent(this, TeleprompterAddActivity::class.java)
            intentValues(intent, arrayOf(
                GotoActivityValues.teleprompterAddActivity_By_key to "编辑台词",
                GotoActivityValues.teleprompterAddActivity_By_TeleprompterState to bean,
            ))
            // findViewById is called on the row view, not the activity, so the shared elements
            // belong to the tapped item.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                androidx.core.util.Pair(view.findViewById<View>(R.id.tb_const), TransitionAnimationManager.teleprompterAddActivity_By_Const),
                androidx.core.util.Pair(view.findViewById<View>(R.id.edt_title), TransitionAnimationManager.teleprompterAddActivity_By_TextView_Title)
            )
            ContextCompat.startActivity(this, intent, options.toBundle())
        }
    }


    inner class ClickProxy{

        fun back(){
            this@TeleprompterActivity.finish()
        }

        /**
         * 去新增页面
         */
        fun create(){

            // Users who are not logged in are sent to LoginActivity instead, and edit mode is left
            // unchanged.
            if(!this@TeleprompterActivity.isLogin()){
                val intent = Intent(this@TeleprompterActivity, LoginActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
                return
            }

            // Passes true here, while isEdit calls editModel without an argument.
            teleprompterViewModel.editModel(true)

            val intent = Intent(this@TeleprompterActivity, TeleprompterAddActivity::class.java)
            intentValues(intent, arrayOf(
                GotoActivityValues.teleprompterAddActivity_By_key to "新建台词",
            ))
            // Animates from frame_const in the activity layout, because a new script has no row to
            // expand from.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@TeleprompterActivity,
                androidx.core.util.Pair(findViewById<View>(R.id.frame_const), TransitionAnimationManager.teleprompterAddActivity_By_Const)
            )
            ContextCompat.startActivity(this@TeleprompterActivity, intent, options.toBundle())
        }

        fun isEdit(){
            teleprompterViewModel.editModel()
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appViewModel: AppViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appViewModel = getAppViewModelProvider()[AppViewModel::class.java]

        // The toast shows only the Triple's second element; the first and third are ignored.
        teleprompterViewModel.errorState.observe(this,errorCallback)

        teleprompterViewModel.queryListState.observe(this,ListState)
        // The list observer is registered first, and then the initial query is requested.
        teleprompterViewModel.queryListState()

        teleprompterViewModel.deleteListState.observe(this,deleteListState)

        // Whenever the shared notifyTeleprompterView emits, the list is queried again, so changes
        // made on other screens appear here.
        appViewModel.notifyTeleprompterView.observe(this){
            teleprompterViewModel.queryListState()
        }


    }

    /**
     * Kept as fields and registered with observe(this), so each stops receiving updates when this
     * activity's lifecycle is destroyed.
     */
    private val ListState = Observer<ArrayList<TeleprompterState>> {
        teleprompterViewModel.notifySubmit(it)
    }

    private val deleteListState = Observer<TeleprompterState> {
        teleprompterViewModel.deleteSuccess(it)
    }

    private val errorCallback = Observer<Triple<Int,String,Any?>> {
        Toast.makeText(this,it.second,Toast.LENGTH_SHORT).show()
    }

}
