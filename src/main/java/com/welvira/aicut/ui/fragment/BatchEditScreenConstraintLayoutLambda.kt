/*
 * Builds the content of a ConstraintLayout for a batch video editing screen: a scrollable settings
 * column constrained as the first reference and a bottom bar with the generate button constrained
 * as the second. Every state, list and callback the content reads is passed into the constructor
 * and held in fields, and invoke walks the composer through nested nodes and groups that must be
 * started and ended in strict pairs. Inside the column it emits a header with an optional VIP
 * dialog and an edit toggle, material cards in rows of four, an image, two inline ConstraintLayout
 * cards, three LazyRow pickers, picture settings and one switch row per view-model option.
 * Callbacks are kept in remembered slots and rebuilt only when the inputs they check change. After
 * the content is emitted, a SideEffect hands the scope, start, end and channel to a remembered
 * action once each composition is applied.
 */
package com.welvira.aicut.ui.fragment

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.utils.noRippleClickable
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Lambda

/**
 * Composable function of (Composer, Int) that is run as the ConstraintLayout's content. The Lambda
 * base is given arity 2 to match Function2. channel, start and end are read only by the closing
 * side effect. videoMaterialList drives the card grid and is also handed to the edit toggle, each
 * card and the edit count card. contentTracker and compositionSource are written before anything
 * is emitted.
 */
class BatchEditScreenConstraintLayoutLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val videoMaterialList: SnapshotStateList<VideoUploadBean>,
    private val viewModel: VideoViewModel,
    private val activity: Activity,
    private val context: Context,
    private val isShowVipDialog: MutableState<Boolean>,
    private val isMaterialVideoEdit: MutableState<Boolean>,
    private val videoProgressMap: Map<String, Pair<Float, Boolean>>,
    private val onUploadVideo: Function0<Unit>,
    private val keywordsText: MutableState<String>,
    private val editVideoCount: MutableIntState,
    private val videoScaleList: List<VideoScaleBean>,
    private val videoSizeList: List<VideoSizeBean>,
    private val durations: List<DurationBean>,
    private val generateClick: Function0<Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Marked as a UI-applier target, so everything it emits must be layout nodes; the caller
     * supplies the composer and the changed bit flags.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports it can skip, the
        // earlier output is reused as is: no state is written, no node is touched and the side
        // effect is not registered again.
        if (((changed and 0x3) == 0x2) && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            // Trace start and the traceEventEnd at the end of this branch are both guarded by
            // isTraceInProgress, so they always come as a pair; the skip branch calls neither.
            if (isTraceInProgress()) traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            // Written on every pass that is not skipped, before any child is emitted, so code
            // reading contentTracker sees a write each time this content runs.
            contentTracker.value= Unit
            // Only Unknown is promoted to Content; any other value already set is left alone, so
            // the first source recorded wins.
            if (compositionSource.value== CompositionSource.Unknown) compositionSource.value= CompositionSource.Content
            // Resetting before createRefs makes createRefs hand out the same references on each
            // pass; without it a recomposition would get fresh references and the constraint
            // blocks would point at different ids.
            scope.reset()
            // Replace group that wraps all of the content, including the bottom bar; it is closed
            // just before the side effect is set up.
            composer.startReplaceGroup(-1632996183)
            // Two references are taken from the refs: component1 is given to the scroll column and
            // component2 to the bottom bar.
            val refs= scope.createRefs()
            val component1= refs.component1()
            val component2= refs.component2()
            // Holds the node constructor and the setter functions that every node emitted below
            // reuses.
            val companion= ComposeUiNode.Companion

            // Scrollable settings column
            val modifier= Modifier.fillMaxSize().verticalScroll(rememberScrollState(0, composer, 0, 1)).padding(16.dp)
            // The column's constrain block is stored in the remembered slot on first composition
            // and read back later; nothing is compared, so the same block object is used on every
            // pass.
            composer.startReplaceGroup(-1853802743)
            var contentConstraints= composer.rememberedValue()
            if (contentConstraints==Composer.Companion.Empty) {
                contentConstraints= BatchEditScreen5_1_1
                composer.updateRememberedValue(contentConstraints)
            }
            val contentConstrainBlock= contentConstraints as Function1<ConstrainScope, Unit>
            composer.endReplaceGroup()
            // constrainAs is added last, after fillMaxSize, verticalScroll and padding, so the
            // scroll and 16dp padding belong to the node that the layout places as component1.
            val modifier1= with(scope) { modifier.constrainAs(component1, contentConstrainBlock) }
            // Node emission order used for every Column and Row below: read the key hash and
            // composition locals, materialize the modifier, start a reusable node, create it when
            // inserting or reuse the existing one, then set measure policy, locals, key hash and
            // modifier. Each such node must be closed by a matching endNode.
            val columnPolicy= columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val currentCompositeKeyHash= composer.compositeKeyHash
            val currentCompositionLocalMap= composer.currentCompositionLocalMap
            val modifier2= composer.materializeModifier(modifier1)
            val constructor= companion.Constructor
            // Throws when the composer has no applier, before any node is started.
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor) else composer.useNode()
            val updater= Updater<ComposeUiNode>(composer)
            updater.set(columnPolicy, companion.SetMeasurePolicy)
            updater.set(currentCompositionLocalMap, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash= companion.SetCompositeKeyHash
            // The key hash is stored in a remembered slot and only applied to the node on insert
            // or when it differs from the stored value, so an unchanged hash costs no node update.
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash) {
                composer.updateRememberedValue(currentCompositeKeyHash)
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is set after the policy and locals, as the last step before children
            // are emitted.
            updater.set(modifier2, companion.SetModifier)

            // Header row
            val headerModifier= Modifier.fillMaxWidth()
            // SpaceBetween puts the title text at the start of the row and the edit toggle at the
            // end.
            val rowPolicy= rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
            val currentCompositeKeyHash1= composer.compositeKeyHash
            val currentCompositionLocalMap1= composer.currentCompositionLocalMap
            val headerModifier2= composer.materializeModifier(headerModifier)
            val constructor1= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor1) else composer.useNode()
            val updater1= Updater<ComposeUiNode>(composer)
            updater1.set(rowPolicy, companion.SetMeasurePolicy)
            updater1.set(currentCompositionLocalMap1, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash1= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash1) {
                composer.updateRememberedValue(currentCompositeKeyHash1)
                composer.apply(currentCompositeKeyHash1, setCompositeKeyHash1)
            }
            updater1.set(headerModifier2, companion.SetModifier)
            // Replace group around the optional dialog so that the slots of everything after it
            // stay aligned whether the dialog is shown or not.
            composer.startReplaceGroup(-1850673769)
            // The dialog is composed inside the header row only while isShowVipDialog holds true;
            // when it turns false the dialog's slots are dropped.
            if (isShowVipDialog.value) {
                composer.startReplaceGroup(-1850671463)
                // The dismiss callback captures context and isShowVipDialog and is rebuilt only
                // when the context instance changes.
                val changedInstance= composer.changedInstance(context)
                var onDismiss= composer.rememberedValue()
                if (changedInstance || onDismiss==Composer.Companion.Empty) {
                    onDismiss= BatchEditScreen5_2_1_1_1(context, isShowVipDialog)
                    composer.updateRememberedValue(onDismiss)
                }
                val onDismissAction= onDismiss as Function0<Unit>
                composer.endReplaceGroup()
                // VipDialog is called with the activity and the dismiss callback; its two
                // remaining parameters are passed as null.
                VipDialog(activity, onDismissAction, null, null, composer, 0, 12)
            }
            composer.endReplaceGroup()
            val string= stringResource(R.string.n1, composer, 0)
            // Title text at 16sp in a fixed colour; the other parameters keep their defaults.
            Text(string, null, Color(4280560696), 16.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
            val centerVertically= Alignment.CenterVertically
            composer.startReplaceGroup(-1850653471)
            // Created once with videoMaterialList and isMaterialVideoEdit and never compared
            // afterwards, so if different instances of these are passed later the callback keeps
            // the ones it was created with.
            var onEditClick= composer.rememberedValue()
            if (onEditClick==Composer.Companion.Empty) {
                onEditClick= BatchEditScreen5_2_1_2_1(videoMaterialList, isMaterialVideoEdit)
                composer.updateRememberedValue(onEditClick)
            }
            val onEditClickAction= onEditClick as Function0<Unit>
            composer.endReplaceGroup()
            // Clickable is on the inner row, so the icon, gap and label form a single tap target.
            val modifier3= Modifier.clickable(onClick = onEditClickAction)
            // The toggle row centres its children vertically so the 16dp icon and the 11sp label
            // line up.
            val rowPolicy2= rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val currentCompositeKeyHash2= composer.compositeKeyHash
            val currentCompositionLocalMap2= composer.currentCompositionLocalMap
            val modifier4= composer.materializeModifier(modifier3)
            val constructor2= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor2) else composer.useNode()
            val updater2= Updater<ComposeUiNode>(composer)
            updater2.set(rowPolicy2, companion.SetMeasurePolicy)
            updater2.set(currentCompositionLocalMap2, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash2= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash2) {
                composer.updateRememberedValue(currentCompositeKeyHash2)
                composer.apply(currentCompositeKeyHash2, setCompositeKeyHash2)
            }
            updater2.set(modifier4, companion.SetModifier)
            Icon(ImageBitmap.imageResource(R.drawable.w, composer, 6), "编辑", Modifier.size(16.dp), colorResource(R.color.Z, composer, 0), composer, 432, 0)
            Spacer(Modifier.width(4.dp), composer, 6)
            // Label switches between R.string.w and R.string.P according to isMaterialVideoEdit,
            // read on this pass.
            Text(stringResource(if (isMaterialVideoEdit.value) R.string.w else R.string.P, composer, 0), null, colorResource(R.color.Z, composer, 0), 11.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            // The first endNode closes the toggle row and the second closes the header row.
            composer.endNode()
            composer.endNode()
            Spacer(Modifier.height(12.dp), composer, 6)

            // Video material grid, four cards per row
            composer.startReplaceGroup(900792789)
            // Cards are split into rows of four: 10 items give rows of 4, 4 and 2; an empty list
            // gives no rows and the grid emits nothing.
            for (videoMaterialBeans in videoMaterialList.chunked(4)) {
                val modifier5= Modifier.fillMaxWidth().padding(bottom = 8.dp)
                // Each row spaces its children 8dp apart and adds 8dp below itself.
                val rowPolicy3= rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top, composer, 6)
                val currentCompositeKeyHash3= composer.compositeKeyHash
                val currentCompositionLocalMap3= composer.currentCompositionLocalMap
                val modifier6= composer.materializeModifier(modifier5)
                val constructor3= companion.Constructor
                if (composer.applier==null) invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(constructor3) else composer.useNode()
                val updater3= Updater<ComposeUiNode>(composer)
                updater3.set(rowPolicy3, companion.SetMeasurePolicy)
                updater3.set(currentCompositionLocalMap3, companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash3= companion.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash3) {
                    composer.updateRememberedValue(currentCompositeKeyHash3)
                    composer.apply(currentCompositeKeyHash3, setCompositeKeyHash3)
                }
                updater3.set(modifier6, companion.SetModifier)
                composer.startReplaceGroup(651852999)
                for (videoMaterialBean in videoMaterialBeans) {
                    // Weight 1 shares the row width equally between the four slots of a row; each
                    // card is 120dp high.
                    val modifier7= with(RowScopeInstance) { Modifier.weight(1.0f).height(120.dp) }
                    // Edit mode is read once per card on this pass and passed down as a plain
                    // Boolean.
                    val isEdit= isMaterialVideoEdit.value
                    composer.startReplaceGroup(1675672595)
                    // The upload callback wraps onUploadVideo and is rebuilt only when changed
                    // reports a different onUploadVideo.
                    val uploadChanged= composer.changed(onUploadVideo)
                    var onUpload= composer.rememberedValue()
                    if (uploadChanged || onUpload==Composer.Companion.Empty) {
                        onUpload= BatchEditScreen5_2_2_1_1_1_1(onUploadVideo)
                        composer.updateRememberedValue(onUpload)
                    }
                    val onUploadAction= onUpload as Function0<Unit>
                    composer.endReplaceGroup()
                    // Each card gets its own bean together with the full list and the progress
                    // map, so it can look up its progress and work with the whole list.
                    VideoMaterialCard(isEdit, videoMaterialBean, modifier7, videoProgressMap, videoMaterialList, onUploadAction, composer, 27648)
                }
                composer.endReplaceGroup()
                // Fill the last row so the cards keep the same width
                composer.startReplaceGroup(651875571)
                // Number of empty slots in the row: a last row of 2 cards gives 4 - 2 = 2 spacers;
                // a full row gives 0 and the loop is skipped.
                val n= 4-videoMaterialBeans.size
                for (i in 0 until n) {
                    // Weighted spacers take the same share of width as a card, so cards in a short
                    // last row are as wide as those in full rows.
                    val modifier8= with(RowScopeInstance) { Modifier.weight(1.0f).aspectRatio(1.0f) }
                    Spacer(modifier8, composer, 0)
                }
                composer.endReplaceGroup()
                // Closes the row node started for this chunk; without it the next chunk would nest
                // inside this row.
                composer.endNode()
            }
            composer.endReplaceGroup()
            Spacer(Modifier.height(6.dp), composer, 6)

            // Plain column holding one full-width image; it takes no constraints of its own.
            val columnPolicy2= columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val currentCompositeKeyHash4= composer.compositeKeyHash
            val currentCompositionLocalMap4= composer.currentCompositionLocalMap
            val modifier9= composer.materializeModifier(Modifier)
            val constructor4= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor4) else composer.useNode()
            val updater4= Updater<ComposeUiNode>(composer)
            updater4.set(columnPolicy2, companion.SetMeasurePolicy)
            updater4.set(currentCompositionLocalMap4, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash4= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash4) {
                composer.updateRememberedValue(currentCompositeKeyHash4)
                composer.apply(currentCompositeKeyHash4, setCompositeKeyHash4)
            }
            updater4.set(modifier9, companion.SetModifier)
            val painter= painterResource(R.drawable.w0, composer, 0)
            val fillWidth= ContentScale.FillWidth
            // FillWidth scales the image to the column width and keeps its aspect ratio to set the
            // height.
            Image(painter, "图片描述", Modifier.fillMaxWidth(), null, fillWidth, 0.0f, null, composer, 25008, 104)
            composer.endNode()

            // Keywords card laid out by an inline ConstraintLayout
            val background= Modifier.padding(top = 16.dp)
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape12)
            // Group around the first inline ConstraintLayout; the empty group inside it holds no
            // slots and only keeps the group structure.
            composer.startReplaceGroup(-1003410150)
            composer.startReplaceGroup(212064437)
            composer.endReplaceGroup()
            // The density is read on every pass but only used the first time, since the Measurer
            // is created only when its slot is empty.
            val density= composer.consume(LocalDensity)
            var measurer= composer.rememberedValue()
            if (measurer==Composer.Companion.Empty) {
                measurer= Measurer(density)
                composer.updateRememberedValue(measurer)
            }
            val measurer1= measurer as Measurer
            // The card's own layout scope, kept apart from the outer scope so its references and
            // reset do not touch component1 and component2.
            var layoutScope= composer.rememberedValue()
            if (layoutScope==Composer.Companion.Empty) {
                layoutScope= ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope)
            }
            val scope2= layoutScope as ConstraintLayoutScope
            // Flag shared by the measure policy and the helpers callback; it starts false and
            // stays in this slot across passes.
            var isRecompose= composer.rememberedValue()
            if (isRecompose==Composer.Companion.Empty) {
                isRecompose= mutableStateOf(false)
                composer.updateRememberedValue(isRecompose)
            }
            val state= isRecompose as MutableState<Boolean>
            var dsl= composer.rememberedValue()
            if (dsl==Composer.Companion.Empty) {
                // Constraint set wrapping scope2, built once and shared with the measure policy
                // and the helpers callback.
                dsl= ConstraintSetForInlineDsl(scope2)
                composer.updateRememberedValue(dsl)
            }
            val dsl2= dsl as ConstraintSetForInlineDsl
            var remeasureRequesterState= composer.rememberedValue()
            if (remeasureRequesterState==Composer.Companion.Empty) {
                // neverEqualPolicy makes every write of Unit count as a change, so writing the
                // same value again still invalidates readers, which an equality check would skip.
                remeasureRequesterState= mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(remeasureRequesterState)
            }
            val state2= remeasureRequesterState as MutableState<Unit>
            val optimizationLevel= 0x101
            // Uses or rather than a short-circuit so that both changed calls always run; each one
            // reads and updates its own slot, and skipping the second would shift every slot after
            // it.
            val measurePolicyChanged= composer.changedInstance(measurer1) or composer.changed(optimizationLevel)
            var result= composer.rememberedValue()
            // Rebuilt only when the Measurer instance or the level changes; both are fixed after
            // the first pass, so in practice the policy built first is reused.
            if (measurePolicyChanged || result==Composer.Companion.Empty) {
                result= BatchEditScreenLambda90_86_1(
                    state2,
                    measurer1,
                    dsl2,
                    optimizationLevel,
                    state
                )
                composer.updateRememberedValue(result)
            }
            // The cast requires the remembered object to be a MeasurePolicy, otherwise it throws a
            // ClassCastException.
            val measurePolicy= result as MeasurePolicy
            var onHelpersChanged= composer.rememberedValue()
            if (onHelpersChanged==Composer.Companion.Empty) {
                // Built once from the flag and the constraint set; nothing is compared afterwards.
                onHelpersChanged= BatchEditScreenLambda90_86_2(state, dsl2)
                composer.updateRememberedValue(onHelpersChanged)
            }
            val onHelpersChangedAction= onHelpersChanged as Function0<Unit>
            val changedInstance2= composer.changedInstance(measurer1)
            var lambda90_86_3= composer.rememberedValue()
            // Semantics callback tied to the Measurer; rebuilt when the Measurer instance changes.
            if (changedInstance2 || lambda90_86_3==Composer.Companion.Empty) {
                lambda90_86_3= BatchEditScreenLambda90_86_3(measurer1)
                composer.updateRememberedValue(lambda90_86_3)
            }
            // Content lambda is remembered and tracked, capturing the remeasure requester, scope2,
            // the helpers callback, context and keywordsText; semantics is applied with
            // mergeDescendants set to false.
            MultiMeasureLayout(background.semantics(false, lambda90_86_3 as Function1<SemanticsPropertyReceiver, Unit>), rememberComposableLambda(1200550679, true, BatchEditScreenLambda90_86_4(state2, scope2, onHelpersChangedAction, context, keywordsText), composer, 54), measurePolicy, composer, 48, 0)
            // Closes the group opened for the keywords card.
            composer.endReplaceGroup()

            // Edit count card laid out by an inline ConstraintLayout
            val background2= Modifier.padding(top = 16.dp)
                .background(Color.White, roundedCornerShape8)
                .fillMaxSize()
            // Same setup as the keywords card with its own slots, so the Measurer, scope, flag and
            // remeasure state of the two cards never mix.
            composer.startReplaceGroup(-1003410150)
            composer.startReplaceGroup(212064437)
            composer.endReplaceGroup()
            val density2= composer.consume(LocalDensity)
            var measurerValue2= composer.rememberedValue()
            if (measurerValue2==Composer.Companion.Empty) {
                measurerValue2= Measurer(density2)
                composer.updateRememberedValue(measurerValue2)
            }
            val measurer2= measurerValue2 as Measurer
            var layoutScope2= composer.rememberedValue()
            if (layoutScope2==Composer.Companion.Empty) {
                layoutScope2= ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope2)
            }
            val scope3= layoutScope2 as ConstraintLayoutScope
            var isRecompose2= composer.rememberedValue()
            if (isRecompose2==Composer.Companion.Empty) {
                isRecompose2= mutableStateOf(false)
                composer.updateRememberedValue(isRecompose2)
            }
            val state3= isRecompose2 as MutableState<Boolean>
            var dsl3= composer.rememberedValue()
            if (dsl3==Composer.Companion.Empty) {
                dsl3= ConstraintSetForInlineDsl(scope3)
                composer.updateRememberedValue(dsl3)
            }
            val dsl4= dsl3 as ConstraintSetForInlineDsl
            var remeasureRequesterState2= composer.rememberedValue()
            if (remeasureRequesterState2==Composer.Companion.Empty) {
                remeasureRequesterState2= mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(remeasureRequesterState2)
            }
            val state4= remeasureRequesterState2 as MutableState<Unit>
            val optimizationLevel2= 0x101
            // Again or keeps both changed calls running so the slots stay in step.
            val measurePolicyChanged2= composer.changedInstance(measurer2) or composer.changed(optimizationLevel2)
            var result2= composer.rememberedValue()
            if (measurePolicyChanged2 || result2==Composer.Companion.Empty) {
                result2= BatchEditScreenLambda90_86_7(
                    state4,
                    measurer2,
                    dsl4,
                    optimizationLevel2,
                    state3
                )
                composer.updateRememberedValue(result2)
            }
            val measurePolicy2= result2 as MeasurePolicy
            var onHelpersChanged2= composer.rememberedValue()
            if (onHelpersChanged2==Composer.Companion.Empty) {
                onHelpersChanged2= BatchEditScreenLambda90_86_8(state3, dsl4)
                composer.updateRememberedValue(onHelpersChanged2)
            }
            val onHelpersChangedAction2= onHelpersChanged2 as Function0<Unit>
            val changedInstance3= composer.changedInstance(measurer2)
            var lambda90_86_9= composer.rememberedValue()
            if (changedInstance3 || lambda90_86_9==Composer.Companion.Empty) {
                lambda90_86_9= BatchEditScreenLambda90_86_9(measurer2)
                composer.updateRememberedValue(lambda90_86_9)
            }
            // This card's content is given editVideoCount and videoMaterialList instead of the
            // keywords text.
            MultiMeasureLayout(background2.semantics(false, lambda90_86_9 as Function1<SemanticsPropertyReceiver, Unit>), rememberComposableLambda(1200550679, true, BatchEditScreenLambda90_86_10(state4, scope3, onHelpersChangedAction2, context, editVideoCount, videoMaterialList), composer, 54), measurePolicy2, composer, 48, 0)
            composer.endReplaceGroup()
            Spacer(Modifier.height(16.dp), composer, 6)

            // Aspect ratio options
            val background3= Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8)
            // Aspect ratio section: a white rounded column with a title and a LazyRow of choices.
            val columnPolicy3= columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val currentCompositeKeyHash5= composer.compositeKeyHash
            val currentCompositionLocalMap5= composer.currentCompositionLocalMap
            val modifier10= composer.materializeModifier(background3)
            val constructor5= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor5) else composer.useNode()
            val updater5= Updater<ComposeUiNode>(composer)
            updater5.set(columnPolicy3, companion.SetMeasurePolicy)
            updater5.set(currentCompositionLocalMap5, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash5= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash5) {
                composer.updateRememberedValue(currentCompositeKeyHash5)
                composer.apply(currentCompositeKeyHash5, setCompositeKeyHash5)
            }
            updater5.set(modifier10, companion.SetModifier)
            MaterialTitle("画面比例", 0L, 0L, Modifier.padding(top = 8.dp), composer, 3078, 6)
            val modifier11= Modifier.padding(12.dp)
            val spacedBy2= Arrangement.spacedBy(6.dp)
            composer.startReplaceGroup(-1850294378)
            // The item lambda captures videoScaleList and viewModel but only a new viewModel
            // instance rebuilds it; a different videoScaleList passed alone keeps the list it was
            // first built with.
            val changedInstance4= composer.changedInstance(viewModel)
            var scaleItems= composer.rememberedValue()
            if (changedInstance4 || scaleItems==Composer.Companion.Empty) {
                scaleItems= BatchEditScreen5_2_6_1_1(videoScaleList, viewModel)
                composer.updateRememberedValue(scaleItems)
            }
            val scaleContent= scaleItems as Function1<LazyListScope, Unit>
            composer.endReplaceGroup()
            // Items are padded 12dp from the card edge and spaced 6dp apart.
            LazyRow(modifier11, null, null, false, spacedBy2, null, null, false, scaleContent, composer, 24582, 238)
            // Closes the aspect ratio column.
            composer.endNode()
            Spacer(Modifier.height(16.dp), composer, 6)

            // Video size options
            val background4= Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8)
            // Video size section, built the same way as the aspect ratio section.
            val columnPolicy4= columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val currentCompositeKeyHash6= composer.compositeKeyHash
            val currentCompositionLocalMap6= composer.currentCompositionLocalMap
            val modifier12= composer.materializeModifier(background4)
            val constructor6= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor6) else composer.useNode()
            val updater6= Updater<ComposeUiNode>(composer)
            updater6.set(columnPolicy4, companion.SetMeasurePolicy)
            updater6.set(currentCompositionLocalMap6, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash6= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash6) {
                composer.updateRememberedValue(currentCompositeKeyHash6)
                composer.apply(currentCompositeKeyHash6, setCompositeKeyHash6)
            }
            updater6.set(modifier12, companion.SetModifier)
            MaterialTitle("画面尺寸", 0L, 0L, Modifier.padding(top = 8.dp), composer, 3078, 6)
            val modifier13= Modifier.padding(12.dp)
            val spacedBy3= Arrangement.spacedBy(6.dp)
            composer.startReplaceGroup(-1850268030)
            // Only a change of viewModel instance rebuilds the lambda; videoSizeList alone is not
            // compared.
            val changedInstance5= composer.changedInstance(viewModel)
            var sizeItems= composer.rememberedValue()
            if (changedInstance5 || sizeItems==Composer.Companion.Empty) {
                sizeItems= BatchEditScreen5_2_7_1_1(videoSizeList, viewModel)
                composer.updateRememberedValue(sizeItems)
            }
            val sizeContent= sizeItems as Function1<LazyListScope, Unit>
            composer.endReplaceGroup()
            LazyRow(modifier13, null, null, false, spacedBy3, null, null, false, sizeContent, composer, 24582, 238)
            // Closes the video size column.
            composer.endNode()
            Spacer(Modifier.height(16.dp), composer, 6)

            // Duration options
            val background5= Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8)
            // Duration section, built the same way as the two sections above it.
            val columnPolicy5= columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val currentCompositeKeyHash7= composer.compositeKeyHash
            val currentCompositionLocalMap7= composer.currentCompositionLocalMap
            val modifier14= composer.materializeModifier(background5)
            val constructor7= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor7) else composer.useNode()
            val updater7= Updater<ComposeUiNode>(composer)
            updater7.set(columnPolicy5, companion.SetMeasurePolicy)
            updater7.set(currentCompositionLocalMap7, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash7= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash7) {
                composer.updateRememberedValue(currentCompositeKeyHash7)
                composer.apply(currentCompositeKeyHash7, setCompositeKeyHash7)
            }
            updater7.set(modifier14, companion.SetModifier)
            MaterialTitle("视频时长", 0L, 0L, Modifier.padding(top = 8.dp), composer, 3078, 6)
            val modifier15= Modifier.padding(12.dp)
            val spacedBy4= Arrangement.spacedBy(6.dp)
            composer.startReplaceGroup(-1850241289)
            // Only a change of viewModel instance rebuilds the lambda; durations alone is not
            // compared.
            val changedInstance6= composer.changedInstance(viewModel)
            var durationItems= composer.rememberedValue()
            if (changedInstance6 || durationItems==Composer.Companion.Empty) {
                durationItems= BatchEditScreen5_2_8_1_1(durations, viewModel)
                composer.updateRememberedValue(durationItems)
            }
            val durationContent= durationItems as Function1<LazyListScope, Unit>
            composer.endReplaceGroup()
            LazyRow(modifier15, null, null, false, spacedBy4, null, null, false, durationContent, composer, 24582, 238)
            // Closes the duration column.
            composer.endNode()
            Spacer(Modifier.height(16.dp), composer, 6)

            // Picture settings
            val background6= Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8)
            // Picture settings section; its body comes from VideoSettingsUI, which receives no
            // values from this class.
            val columnPolicy6= columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val currentCompositeKeyHash8= composer.compositeKeyHash
            val currentCompositionLocalMap8= composer.currentCompositionLocalMap
            val modifier16= composer.materializeModifier(background6)
            val constructor8= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor8) else composer.useNode()
            val updater8= Updater<ComposeUiNode>(composer)
            updater8.set(columnPolicy6, companion.SetMeasurePolicy)
            updater8.set(currentCompositionLocalMap8, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash8= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash8) {
                composer.updateRememberedValue(currentCompositeKeyHash8)
                composer.apply(currentCompositeKeyHash8, setCompositeKeyHash8)
            }
            updater8.set(modifier16, companion.SetModifier)
            MaterialTitle("画面设置", 0L, 0L, Modifier.padding(top = 8.dp), composer, 3078, 6)
            VideoSettingsUI(composer, 0)
            // Closes the picture settings column.
            composer.endNode()
            Spacer(Modifier.height(16.dp), composer, 6)

            // Advanced settings with one switch per option
            val options= viewModel.options
            // Padding comes after the background, so the 8dp top and 24dp bottom space lies inside
            // the white card.
            val background7= Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8)
                .padding(top = 8.dp, bottom = 24.dp)
            val columnPolicy7= columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val currentCompositeKeyHash9= composer.compositeKeyHash
            val currentCompositionLocalMap9= composer.currentCompositionLocalMap
            val modifier17= composer.materializeModifier(background7)
            val constructor9= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor9) else composer.useNode()
            val updater9= Updater<ComposeUiNode>(composer)
            updater9.set(columnPolicy7, companion.SetMeasurePolicy)
            updater9.set(currentCompositionLocalMap9, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash9= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash9) {
                composer.updateRememberedValue(currentCompositeKeyHash9)
                composer.apply(currentCompositeKeyHash9, setCompositeKeyHash9)
            }
            updater9.set(modifier17, companion.SetModifier)
            MaterialTitle("高级设置", 0L, 0L, null, composer, 6, 14)
            composer.startReplaceGroup(-1850202728)
            // One row per option, with no key, so rows are matched to options by position;
            // reordering options rebinds existing rows to other options.
            for (option in options) {
                val centerVertically2= Alignment.CenterVertically
                // Each row is inset 12dp from the start and sits 24dp below the previous one.
                val modifier18= Modifier.fillMaxWidth().padding(start = 12.dp, top = 24.dp)
                val rowPolicy4= rowMeasurePolicy(Arrangement.Start, centerVertically2, composer, 48)
                val currentCompositeKeyHash10= composer.compositeKeyHash
                val currentCompositionLocalMap10= composer.currentCompositionLocalMap
                val modifier19= composer.materializeModifier(modifier18)
                val constructor10= companion.Constructor
                if (composer.applier==null) invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(constructor10) else composer.useNode()
                val updater10= Updater<ComposeUiNode>(composer)
                updater10.set(rowPolicy4, companion.SetMeasurePolicy)
                updater10.set(currentCompositionLocalMap10, companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash10= companion.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash10) {
                    composer.updateRememberedValue(currentCompositeKeyHash10)
                    composer.apply(currentCompositeKeyHash10, setCompositeKeyHash10)
                }
                updater10.set(modifier19, companion.SetModifier)
                val displayName= option.displayName
                // The name takes 30% of the row width and the switch follows it.
                val displayedModifier= Modifier.fillMaxWidth(0.3f)
                val colorResource= colorResource(R.color.A, composer, 0)
                Text(displayName, displayedModifier, colorResource, 14.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)
                val enabled= option.isEnabled
                composer.startReplaceGroup(1676080811)
                // or keeps both changed calls running; the callback is rebuilt when either the
                // viewModel instance or the option changes.
                val optionChanged= composer.changedInstance(viewModel) or composer.changed(option)
                var onCheckedChange= composer.rememberedValue()
                if (optionChanged || onCheckedChange==Composer.Companion.Empty) {
                    onCheckedChange= BatchEditScreen5_2_10_1_1_1_1(viewModel, option)
                    composer.updateRememberedValue(onCheckedChange)
                }
                val onCheckedChangeAction= onCheckedChange as Function1<Boolean, Unit>
                composer.endReplaceGroup()
                // The switch shows option.isEnabled as read on this pass; the remaining parameters
                // are left at their defaults.
                IosSwitch(enabled, onCheckedChangeAction, 0.0f, 0.0f, 0L, 0L, 0L, composer, 0, 124)
                // Closes this option's row before the next option starts one.
                composer.endNode()
            }
            composer.endReplaceGroup()
            // Closes the advanced settings column.
            composer.endNode()
            // Adds 100dp of empty space at the end of the scroll content.
            Spacer(Modifier.height(100.dp), composer, 6)
            // Closes the scroll column started for component1; the bottom bar after it is a
            // sibling within the ConstraintLayout.
            composer.endNode()

            // Bottom bar with the generate button
            val background8= Modifier
                .shadow(8.dp, clip = false, spotColor = Color.Black.copy(alpha = 0.2f))
                .background(Color.White)
            // Bottom bar constrain block stored once in its slot and reused on each pass, like the
            // column's block.
            composer.startReplaceGroup(-1853279600)
            var bottomConstraints= composer.rememberedValue()
            if (bottomConstraints==Composer.Companion.Empty) {
                bottomConstraints= BatchEditScreen5_3_1
                composer.updateRememberedValue(bottomConstraints)
            }
            val bottomConstrainBlock= bottomConstraints as Function1<ConstrainScope, Unit>
            composer.endReplaceGroup()
            val modifier20= with(scope) { background8.constrainAs(component2, bottomConstrainBlock) }
            // Bottom arrangement pushes the button and the trailing spacer to the bottom of the
            // column.
            val columnPolicy8= columnMeasurePolicy(Arrangement.Bottom, Alignment.Start, composer, 6)
            val currentCompositeKeyHash11= composer.compositeKeyHash
            val currentCompositionLocalMap11= composer.currentCompositionLocalMap
            val modifier21= composer.materializeModifier(modifier20)
            val constructor11= companion.Constructor
            if (composer.applier==null) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(constructor11) else composer.useNode()
            val updater11= Updater<ComposeUiNode>(composer)
            updater11.set(columnPolicy8, companion.SetMeasurePolicy)
            updater11.set(currentCompositionLocalMap11, companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash11= companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue()!=currentCompositeKeyHash11) {
                composer.updateRememberedValue(currentCompositeKeyHash11)
                composer.apply(currentCompositeKeyHash11, setCompositeKeyHash11)
            }
            updater11.set(modifier21, companion.SetModifier)
            val string2= stringResource(R.string.c0, composer, 0)
            val sp= 18.sp
            val white= Color.White
            val center= TextAlign.Center
            composer.startReplaceGroup(901270430)
            // The generate callback wraps generateClick and is rebuilt only when changed reports a
            // different generateClick.
            val generateChanged= composer.changed(generateClick)
            var onGenerate= composer.rememberedValue()
            if (generateChanged || onGenerate==Composer.Companion.Empty) {
                onGenerate= BatchEditScreen5_4_1_1(generateClick)
                composer.updateRememberedValue(onGenerate)
            }
            val onGenerateAction= onGenerate as Function0<Unit>
            composer.endReplaceGroup()
            // Modifier order sets the layout: the tap area is the full 48dp height and full width,
            // the 24dp horizontal padding insets the coloured background, and wrapContentHeight
            // centres the text vertically inside the 48dp box.
            Text(string2, Modifier.noRippleClickable(onGenerateAction, composer, 6).height(48.dp).fillMaxWidth().padding(horizontal = 24.dp).background(colorResource(R.color.p, composer, 0), roundedCornerShape12).wrapContentHeight(Alignment.CenterVertically), white, sp, null, null, null, 0L, null, center, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 130544)
            Spacer(Modifier.height(16.dp), composer, 6)
            // The endNode closes the bottom bar column and the endReplaceGroup closes the group
            // that wraps all content.
            composer.endNode()
            composer.endReplaceGroup()

            // Rebuilt when the scope or channel instance changes; start and end are captured but
            // not compared, so new state objects for them alone keep the earlier action.
            val sideEffectChanged= composer.changedInstance(scope) or composer.changedInstance(channel)
            var sideEffect= composer.rememberedValue()
            if (sideEffectChanged || sideEffect==Composer.Companion.Empty) {
                sideEffect= BatchEditScreenConstraintLayoutLambda1(
                    scope,
                    start,
                    end,
                    channel
                )
                composer.updateRememberedValue(sideEffect)
            }
            // SideEffect runs the action after this composition is applied, on every pass that is
            // not skipped, never while composing.
            SideEffect(sideEffect as Function0<Unit>, composer, 0)
            // Ends the trace section started at the top of this branch.
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
