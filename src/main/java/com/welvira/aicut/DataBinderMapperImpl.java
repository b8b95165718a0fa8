/*
 * Builds data binding objects for the app's layouts and answers the library's id lookups. The
 * single-view getDataBinder turns a layout resource id into a local id from 1 to 56 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It reads the root view's tag and sends the call to
 * getDataBinderFirstGroup or getDataBinderSecondGroup by blocks of 50 local ids; there the tag
 * string is checked and the matching binding class is constructed. getLayoutId goes the other way,
 * from a tag string to a resource id through InnerLayoutIdLookup, and convertBrIdToString turns a
 * variable id into its name through InnerBrLookup. Every table is static and is filled once by a
 * static initializer, so all instances share it.
 */
package com.welvira.aicut;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.databinding.ActivityAboutBindingImpl;
import com.welvira.aicut.databinding.ActivityBackMusicBindingImpl;
import com.welvira.aicut.databinding.ActivityBubbingCollectBindingImpl;
import com.welvira.aicut.databinding.ActivityCopyTextBindingImpl;
import com.welvira.aicut.databinding.ActivityCopyWritingBindingImpl;
import com.welvira.aicut.databinding.ActivityCreateTaskBindingImpl;
import com.welvira.aicut.databinding.ActivityDubbingBindingImpl;
import com.welvira.aicut.databinding.ActivityDubbingDetailsBindingImpl;
import com.welvira.aicut.databinding.ActivityDubbingListBindingImpl;
import com.welvira.aicut.databinding.ActivityDubbingSelectBindingImpl;
import com.welvira.aicut.databinding.ActivityFirstBindingImpl;
import com.welvira.aicut.databinding.ActivityLoginBindingImpl;
import com.welvira.aicut.databinding.ActivityMainBindingImpl;
import com.welvira.aicut.databinding.ActivityMoreChangeBindingImpl;
import com.welvira.aicut.databinding.ActivityPlayBindingImpl;
import com.welvira.aicut.databinding.ActivityPromptModelBindingImpl;
import com.welvira.aicut.databinding.ActivityPromptModelBindingLandImpl;
import com.welvira.aicut.databinding.ActivitySearchBindingImpl;
import com.welvira.aicut.databinding.ActivitySettingBindingImpl;
import com.welvira.aicut.databinding.ActivityTeleprompterAddBindingImpl;
import com.welvira.aicut.databinding.ActivityTeleprompterBindingImpl;
import com.welvira.aicut.databinding.ActivityTextChangeBindingImpl;
import com.welvira.aicut.databinding.ActivityVipBindingImpl;
import com.welvira.aicut.databinding.ActivityWebViewBindingImpl;
import com.welvira.aicut.databinding.DialogDoublefunctionBindingImpl;
import com.welvira.aicut.databinding.DialogPrivacyBindingImpl;
import com.welvira.aicut.databinding.DialogPromptBindingImpl;
import com.welvira.aicut.databinding.DialogTeleprompterBindingImpl;
import com.welvira.aicut.databinding.DialogTextpauseBindingImpl;
import com.welvira.aicut.databinding.DialogVipBindingImpl;
import com.welvira.aicut.databinding.DialogVoiceSettingBindingImpl;
import com.welvira.aicut.databinding.FragmentBackMusicItemBindingImpl;
import com.welvira.aicut.databinding.FragmentBookBindingImpl;
import com.welvira.aicut.databinding.FragmentBoomBookItemBindingImpl;
import com.welvira.aicut.databinding.FragmentCopyWritingItemBindingImpl;
import com.welvira.aicut.databinding.FragmentDebbingSelectItemBindingImpl;
import com.welvira.aicut.databinding.FragmentHomeBindingImpl;
import com.welvira.aicut.databinding.FragmentMyBindingImpl;
import com.welvira.aicut.databinding.FragmentToolBindingImpl;
import com.welvira.aicut.databinding.IncludeBaseTitleBindingImpl;
import com.welvira.aicut.databinding.ItemBackmusicBindingImpl;
import com.welvira.aicut.databinding.ItemBoomBookItemBindingImpl;
import com.welvira.aicut.databinding.ItemCollectBindingImpl;
import com.welvira.aicut.databinding.ItemCopyBindingImpl;
import com.welvira.aicut.databinding.ItemCopyitemBindingImpl;
import com.welvira.aicut.databinding.ItemDraftBindingImpl;
import com.welvira.aicut.databinding.ItemDubbingDetailsSelectBindingImpl;
import com.welvira.aicut.databinding.ItemDubbingDubberBindingImpl;
import com.welvira.aicut.databinding.ItemDubbingDubberListBindingImpl;
import com.welvira.aicut.databinding.ItemDubbingSelectItemBindingImpl;
import com.welvira.aicut.databinding.ItemFlowSearchTextBindingImpl;
import com.welvira.aicut.databinding.ItemHeaderHomeBindingImpl;
import com.welvira.aicut.databinding.ItemMoodBindingImpl;
import com.welvira.aicut.databinding.ItemMyBindingImpl;
import com.welvira.aicut.databinding.ItemPromptChangeTextBindingImpl;
import com.welvira.aicut.databinding.ItemPromptSelectColorBindingImpl;
import com.welvira.aicut.databinding.ItemTeleprompterAddBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own, so any number of them answer every lookup the same way,
 * and no method has to be called before another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids for each bound layout, numbered 1 to 56 without gaps. Zero is left unused because
     * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of
     * ours". The value also picks the dispatch group through (id - 1) / 50, so renumbering can
     * move a layout between getDataBinderFirstGroup and getDataBinderSecondGroup, and the switch
     * cases would have to move with it.
     */
    private static final int LAYOUT_ACTIVITYABOUT = 1;
    private static final int LAYOUT_ACTIVITYBACKMUSIC = 2;
    private static final int LAYOUT_ACTIVITYBUBBINGCOLLECT = 3;
    private static final int LAYOUT_ACTIVITYCOPYTEXT = 4;
    private static final int LAYOUT_ACTIVITYCOPYWRITING = 5;
    private static final int LAYOUT_ACTIVITYCREATETASK = 6;
    private static final int LAYOUT_ACTIVITYDUBBING = 7;
    private static final int LAYOUT_ACTIVITYDUBBINGDETAILS = 8;
    private static final int LAYOUT_ACTIVITYDUBBINGLIST = 9;
    private static final int LAYOUT_ACTIVITYDUBBINGSELECT = 10;
    private static final int LAYOUT_ACTIVITYFIRST = 11;
    private static final int LAYOUT_ACTIVITYLOGIN = 12;
    private static final int LAYOUT_ACTIVITYMAIN = 13;
    private static final int LAYOUT_ACTIVITYMORECHANGE = 14;
    private static final int LAYOUT_ACTIVITYPLAY = 15;
    /**
     * activity_prompt_model has one local id even though it has two tag variants; the switch tells
     * them apart by tag, not by id.
     */
    private static final int LAYOUT_ACTIVITYPROMPTMODEL = 16;
    private static final int LAYOUT_ACTIVITYSEARCH = 17;
    private static final int LAYOUT_ACTIVITYSETTING = 18;
    private static final int LAYOUT_ACTIVITYTELEPROMPTER = 19;
    private static final int LAYOUT_ACTIVITYTELEPROMPTERADD = 20;
    private static final int LAYOUT_ACTIVITYTEXTCHANGE = 21;
    private static final int LAYOUT_ACTIVITYVIP = 22;
    private static final int LAYOUT_ACTIVITYWEBVIEW = 23;
    private static final int LAYOUT_DIALOGDOUBLEFUNCTION = 24;
    private static final int LAYOUT_DIALOGPRIVACY = 25;
    private static final int LAYOUT_DIALOGPROMPT = 26;
    private static final int LAYOUT_DIALOGTELEPROMPTER = 27;
    private static final int LAYOUT_DIALOGTEXTPAUSE = 28;
    private static final int LAYOUT_DIALOGVIP = 29;
    private static final int LAYOUT_DIALOGVOICESETTING = 30;
    private static final int LAYOUT_FRAGMENTBACKMUSICITEM = 31;
    private static final int LAYOUT_FRAGMENTBOOK = 32;
    private static final int LAYOUT_FRAGMENTBOOMBOOKITEM = 33;
    private static final int LAYOUT_FRAGMENTCOPYWRITINGITEM = 34;
    private static final int LAYOUT_FRAGMENTDEBBINGSELECTITEM = 35;
    private static final int LAYOUT_FRAGMENTHOME = 36;
    private static final int LAYOUT_FRAGMENTMY = 37;
    private static final int LAYOUT_FRAGMENTTOOL = 38;
    /**
     * include_base_title is the only local id that the View[] overload of getDataBinder also
     * handles.
     */
    private static final int LAYOUT_INCLUDEBASETITLE = 39;
    private static final int LAYOUT_ITEMBACKMUSIC = 40;
    private static final int LAYOUT_ITEMBOOMBOOKITEM = 41;
    private static final int LAYOUT_ITEMCOLLECT = 42;
    private static final int LAYOUT_ITEMCOPY = 43;
    private static final int LAYOUT_ITEMCOPYITEM = 44;
    private static final int LAYOUT_ITEMDRAFT = 45;
    private static final int LAYOUT_ITEMDUBBINGDETAILSSELECT = 46;
    private static final int LAYOUT_ITEMDUBBINGDUBBER = 47;
    private static final int LAYOUT_ITEMDUBBINGDUBBERLIST = 48;
    private static final int LAYOUT_ITEMDUBBINGSELECTITEM = 49;
    /**
     * Local id 50 is the last one in the first group: (50 - 1) / 50 = 0.
     */
    private static final int LAYOUT_ITEMFLOWSEARCHTEXT = 50;
    private static final int LAYOUT_ITEMHEADERHOME = 51;
    /**
     * Local id 51 starts the second group: (51 - 1) / 50 = 1, so this constant and every later one
     * need a case in getDataBinderSecondGroup rather than in the first group method.
     */
    private static final int LAYOUT_ITEMMOOD = 52;
    private static final int LAYOUT_ITEMMY = 53;
    private static final int LAYOUT_ITEMPROMPTCHANGETEXT = 54;
    private static final int LAYOUT_ITEMPROMPTSELECTCOLOR = 55;
    /**
     * Highest local id; the count of 56 matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP
     * below.
     */
    private static final int LAYOUT_ITEMTELEPROMPTERADD = 56;

    /**
     * Maps each R.layout resource id to its local id. A capacity of 56 fits one entry per layout
     * constant. Both getDataBinder overloads read this table, and a resource id that is absent
     * here gets 0 back, which ends in a null result.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

    static {
        // Entry order does not matter for lookups, because SparseIntArray keeps its keys sorted
        // and finds them by binary search. These puts can be reordered freely, but a resource id
        // put twice would overwrite the earlier local id.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_back_music, LAYOUT_ACTIVITYBACKMUSIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bubbing_collect, LAYOUT_ACTIVITYBUBBINGCOLLECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_copy_text, LAYOUT_ACTIVITYCOPYTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_copy_writing, LAYOUT_ACTIVITYCOPYWRITING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_task, LAYOUT_ACTIVITYCREATETASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dubbing, LAYOUT_ACTIVITYDUBBING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dubbing_details, LAYOUT_ACTIVITYDUBBINGDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dubbing_list, LAYOUT_ACTIVITYDUBBINGLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dubbing_select, LAYOUT_ACTIVITYDUBBINGSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first, LAYOUT_ACTIVITYFIRST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        // The resource is activity_main_bind, but its constant and binding class use the
        // ActivityMain names; the tag checked in the switch follows the resource name,
        // "layout/activity_main_bind_0".
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_bind, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_change, LAYOUT_ACTIVITYMORECHANGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play, LAYOUT_ACTIVITYPLAY);
        // One resource id covers both the default and the landscape variant of
        // activity_prompt_model; the tag on the inflated root tells them apart later.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompt_model, LAYOUT_ACTIVITYPROMPTMODEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teleprompter, LAYOUT_ACTIVITYTELEPROMPTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teleprompter_add, LAYOUT_ACTIVITYTELEPROMPTERADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_text_change, LAYOUT_ACTIVITYTEXTCHANGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_doublefunction, LAYOUT_DIALOGDOUBLEFUNCTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_prompt, LAYOUT_DIALOGPROMPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_teleprompter, LAYOUT_DIALOGTELEPROMPTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_textpause, LAYOUT_DIALOGTEXTPAUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip, LAYOUT_DIALOGVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_setting, LAYOUT_DIALOGVOICESETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_back_music_item, LAYOUT_FRAGMENTBACKMUSICITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book, LAYOUT_FRAGMENTBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_boom_book_item, LAYOUT_FRAGMENTBOOMBOOKITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copy_writing_item, LAYOUT_FRAGMENTCOPYWRITINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debbing_select_item, LAYOUT_FRAGMENTDEBBINGSELECTITEM);
        // As with activity_main_bind, the resource name fragment_home_bind differs from the name
        // of its constant and binding class.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_bind, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
        // fm_tool is bound to LAYOUT_FRAGMENTTOOL and FragmentToolBindingImpl, so a search for a
        // fragment_tool resource finds nothing.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fm_tool, LAYOUT_FRAGMENTTOOL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_base_title, LAYOUT_INCLUDEBASETITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_backmusic, LAYOUT_ITEMBACKMUSIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_boom_book_item, LAYOUT_ITEMBOOMBOOKITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collect, LAYOUT_ITEMCOLLECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_copy, LAYOUT_ITEMCOPY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_copyitem, LAYOUT_ITEMCOPYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_draft, LAYOUT_ITEMDRAFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dubbing_details_select, LAYOUT_ITEMDUBBINGDETAILSSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dubbing_dubber, LAYOUT_ITEMDUBBINGDUBBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dubbing_dubber_list, LAYOUT_ITEMDUBBINGDUBBERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dubbing_select_item, LAYOUT_ITEMDUBBINGSELECTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flow_search_text, LAYOUT_ITEMFLOWSEARCHTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_home, LAYOUT_ITEMHEADERHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mood, LAYOUT_ITEMMOOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my, LAYOUT_ITEMMY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prompt_change_text, LAYOUT_ITEMPROMPTCHANGETEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_prompt_select_color, LAYOUT_ITEMPROMPTSELECTCOLOR);
        // Last mapping; the array now holds 56 entries, matching its initial capacity.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_teleprompter_add, LAYOUT_ITEMTELEPROMPTERADD);
    }

    // Creates the binding for local layout ids 1 to 50.
    public final ViewDataBinding getDataBinderFirstGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Called from getDataBinder only with a non-null tag and a local id from 1 to 50. Every
        // case either returns a new binding or throws; a local id with no case here, such as 51,
        // falls out of the switch to the null return.
        switch(localizedLayoutId) {
            case  LAYOUT_ACTIVITYABOUT: {
                // The check is written as literal.equals(tag), so it accepts a tag of any type. A
                // non-String tag, or a tag from another layout, fails the test and reaches the
                // throw below instead of causing a ClassCastException.
                if ("layout/activity_about_0".equals(tag)) {
                    return new ActivityAboutBindingImpl(component, view);
                }
                // Thrown when the view carries a tag other than the one this layout expects. For
                // example, "layout-land/activity_about_0" ends here, since activity_about has no
                // landscape branch. The received tag is appended to the message so the mismatched
                // view can be traced.
                throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYBACKMUSIC: {
                if ("layout/activity_back_music_0".equals(tag)) {
                    return new ActivityBackMusicBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_back_music is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYBUBBINGCOLLECT: {
                if ("layout/activity_bubbing_collect_0".equals(tag)) {
                    return new ActivityBubbingCollectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bubbing_collect is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCOPYTEXT: {
                if ("layout/activity_copy_text_0".equals(tag)) {
                    return new ActivityCopyTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_copy_text is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCOPYWRITING: {
                if ("layout/activity_copy_writing_0".equals(tag)) {
                    return new ActivityCopyWritingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_copy_writing is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCREATETASK: {
                if ("layout/activity_create_task_0".equals(tag)) {
                    return new ActivityCreateTaskBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_create_task is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDUBBING: {
                if ("layout/activity_dubbing_0".equals(tag)) {
                    return new ActivityDubbingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dubbing is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDUBBINGDETAILS: {
                if ("layout/activity_dubbing_details_0".equals(tag)) {
                    return new ActivityDubbingDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dubbing_details is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDUBBINGLIST: {
                if ("layout/activity_dubbing_list_0".equals(tag)) {
                    return new ActivityDubbingListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dubbing_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDUBBINGSELECT: {
                if ("layout/activity_dubbing_select_0".equals(tag)) {
                    return new ActivityDubbingSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dubbing_select is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFIRST: {
                if ("layout/activity_first_0".equals(tag)) {
                    return new ActivityFirstBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_first is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLOGIN: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            // The tag is built from the resource name activity_main_bind, while the class built is
            // ActivityMainBindingImpl.
            case  LAYOUT_ACTIVITYMAIN: {
                if ("layout/activity_main_bind_0".equals(tag)) {
                    return new ActivityMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main_bind is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMORECHANGE: {
                if ("layout/activity_more_change_0".equals(tag)) {
                    return new ActivityMoreChangeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_more_change is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPLAY: {
                if ("layout/activity_play_0".equals(tag)) {
                    return new ActivityPlayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_play is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPROMPTMODEL: {
                // The default variant is tested first: the tag "layout/activity_prompt_model_0"
                // builds ActivityPromptModelBindingImpl.
                if ("layout/activity_prompt_model_0".equals(tag)) {
                    return new ActivityPromptModelBindingImpl(component, view);
                }
                // Landscape variant: the same local id 16 with the tag
                // "layout-land/activity_prompt_model_0" builds ActivityPromptModelBindingLandImpl
                // instead. Any other tag, such as one from a different qualifier folder, falls
                // through to the throw.
                if ("layout-land/activity_prompt_model_0".equals(tag)) {
                    return new ActivityPromptModelBindingLandImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_prompt_model is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSEARCH: {
                if ("layout/activity_search_0".equals(tag)) {
                    return new ActivitySearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSETTING: {
                if ("layout/activity_setting_0".equals(tag)) {
                    return new ActivitySettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTELEPROMPTER: {
                if ("layout/activity_teleprompter_0".equals(tag)) {
                    return new ActivityTeleprompterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_teleprompter is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTELEPROMPTERADD: {
                if ("layout/activity_teleprompter_add_0".equals(tag)) {
                    return new ActivityTeleprompterAddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_teleprompter_add is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTEXTCHANGE: {
                if ("layout/activity_text_change_0".equals(tag)) {
                    return new ActivityTextChangeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_text_change is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYVIP: {
                if ("layout/activity_vip_0".equals(tag)) {
                    return new ActivityVipBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYWEBVIEW: {
                if ("layout/activity_web_view_0".equals(tag)) {
                    return new ActivityWebViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGDOUBLEFUNCTION: {
                if ("layout/dialog_doublefunction_0".equals(tag)) {
                    return new DialogDoublefunctionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_doublefunction is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGPRIVACY: {
                if ("layout/dialog_privacy_0".equals(tag)) {
                    return new DialogPrivacyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGPROMPT: {
                if ("layout/dialog_prompt_0".equals(tag)) {
                    return new DialogPromptBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_prompt is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGTELEPROMPTER: {
                if ("layout/dialog_teleprompter_0".equals(tag)) {
                    return new DialogTeleprompterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_teleprompter is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGTEXTPAUSE: {
                if ("layout/dialog_textpause_0".equals(tag)) {
                    return new DialogTextpauseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_textpause is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGVIP: {
                if ("layout/dialog_vip_0".equals(tag)) {
                    return new DialogVipBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_vip is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGVOICESETTING: {
                if ("layout/dialog_voice_setting_0".equals(tag)) {
                    return new DialogVoiceSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_voice_setting is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTBACKMUSICITEM: {
                if ("layout/fragment_back_music_item_0".equals(tag)) {
                    return new FragmentBackMusicItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_back_music_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTBOOK: {
                if ("layout/fragment_book_0".equals(tag)) {
                    return new FragmentBookBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_book is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTBOOMBOOKITEM: {
                if ("layout/fragment_boom_book_item_0".equals(tag)) {
                    return new FragmentBoomBookItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_boom_book_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCOPYWRITINGITEM: {
                if ("layout/fragment_copy_writing_item_0".equals(tag)) {
                    return new FragmentCopyWritingItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_copy_writing_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDEBBINGSELECTITEM: {
                if ("layout/fragment_debbing_select_item_0".equals(tag)) {
                    return new FragmentDebbingSelectItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_debbing_select_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOME: {
                if ("layout/fragment_home_bind_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home_bind is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMY: {
                if ("layout/fragment_my_0".equals(tag)) {
                    return new FragmentMyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTOOL: {
                // The tag uses the fm_tool resource name, while the class is
                // FragmentToolBindingImpl.
                if ("layout/fm_tool_0".equals(tag)) {
                    return new FragmentToolBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_tool is invalid. Received: " + tag);
            }
            case  LAYOUT_INCLUDEBASETITLE: {
                if ("layout/include_base_title_0".equals(tag)) {
                    // Unlike the other cases, this binding's constructor takes a View[], so the
                    // single root is wrapped in a one-element array. The View[] overload of
                    // getDataBinder passes its full array to the same constructor.
                    return new IncludeBaseTitleBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for include_base_title is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBACKMUSIC: {
                if ("layout/item_backmusic_0".equals(tag)) {
                    return new ItemBackmusicBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_backmusic is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBOOMBOOKITEM: {
                if ("layout/item_boom_book_item_0".equals(tag)) {
                    return new ItemBoomBookItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_boom_book_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCOLLECT: {
                if ("layout/item_collect_0".equals(tag)) {
                    return new ItemCollectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_collect is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCOPY: {
                if ("layout/item_copy_0".equals(tag)) {
                    return new ItemCopyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_copy is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCOPYITEM: {
                if ("layout/item_copyitem_0".equals(tag)) {
                    return new ItemCopyitemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_copyitem is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDRAFT: {
                if ("layout/item_draft_0".equals(tag)) {
                    return new ItemDraftBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_draft is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDUBBINGDETAILSSELECT: {
                if ("layout/item_dubbing_details_select_0".equals(tag)) {
                    return new ItemDubbingDetailsSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_dubbing_details_select is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDUBBINGDUBBER: {
                if ("layout/item_dubbing_dubber_0".equals(tag)) {
                    return new ItemDubbingDubberBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_dubbing_dubber is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDUBBINGDUBBERLIST: {
                if ("layout/item_dubbing_dubber_list_0".equals(tag)) {
                    return new ItemDubbingDubberListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_dubbing_dubber_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDUBBINGSELECTITEM: {
                if ("layout/item_dubbing_select_item_0".equals(tag)) {
                    return new ItemDubbingSelectItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_dubbing_select_item is invalid. Received: " + tag);
            }
            // Local id 50, the final case this method handles; ids from 51 upward are routed to
            // getDataBinderSecondGroup.
            case  LAYOUT_ITEMFLOWSEARCHTEXT: {
                if ("layout/item_flow_search_text_0".equals(tag)) {
                    return new ItemFlowSearchTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_flow_search_text is invalid. Received: " + tag);
            }
        }
        // getDataBinder calls this method only for group 0, where every id from 1 to 50 has a
        // case, so mapped layouts never reach this line. A direct call with an id outside 1 to 50
        // gets null.
        return null;
    }

    // Creates the binding for local layout ids 51 to 56.
    public final ViewDataBinding getDataBinderSecondGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Handles local ids 51 to 56 with the same rules as getDataBinderFirstGroup: a matching
        // tag returns a new binding, a wrong tag throws, and an id without a case returns null.
        switch(localizedLayoutId) {
            case  LAYOUT_ITEMHEADERHOME: {
                if ("layout/item_header_home_0".equals(tag)) {
                    return new ItemHeaderHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_header_home is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMOOD: {
                if ("layout/item_mood_0".equals(tag)) {
                    return new ItemMoodBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_mood is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMY: {
                if ("layout/item_my_0".equals(tag)) {
                    return new ItemMyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPROMPTCHANGETEXT: {
                if ("layout/item_prompt_change_text_0".equals(tag)) {
                    return new ItemPromptChangeTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_prompt_change_text is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPROMPTSELECTCOLOR: {
                if ("layout/item_prompt_select_color_0".equals(tag)) {
                    return new ItemPromptSelectColorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_prompt_select_color is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTELEPROMPTERADD: {
                // Local id 56, the highest constant and the last case of the second group.
                if ("layout/item_teleprompter_add_0".equals(tag)) {
                    return new ItemTeleprompterAddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_teleprompter_add is invalid. Received: " + tag);
            }
        }
        // A first-group local id, such as 1, lands here and yields null when this method is called
        // directly.
        return null;
    }

    /**
     * Lists the other mappers this one relies on, so the data binding library can consult them as
     * well.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper from androidx.databinding.library is the only dependency
        // listed. A new instance of it is created on every call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Single-root entry point. It turns a layout resource id into a local id, checks that the root
     * has a tag, and dispatches by group to the two switch methods. It returns null for layouts
     * missing from INTERNAL_LAYOUT_ID_LOOKUP, and it throws for a mapped layout whose tag is
     * missing or does not match.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a resource id that is not in the table, so such layouts
        // skip the whole block and return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view's tag carries the resource folder and the layout name. view has to be
            // non-null, since getTag is called on it without a check.
            final Object tag = view.getTag();
            if(tag == null) {
                // A mapped layout whose root has no tag cannot be matched to a variant, so the
                // method throws instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are handled in groups of 50 local ids.
            int group = (localizedLayoutId - 1) / 50;
            // Worked values: local id 16 gives (16 - 1) / 50 = 0 and goes to the first group,
            // while local id 56 gives 55 / 50 = 1 and goes to the second. With 56 constants, only
            // groups 0 and 1 can occur.
            if (group == 0) {
                return getDataBinderFirstGroup(component, view, localizedLayoutId, tag);
            }
            // Group 1 covers local ids 51 to 100, of which only 51 to 56 are in use.
            if (group == 1) {
                return getDataBinderSecondGroup(component, view, localizedLayoutId, tag);
            }
        }
        // Null means this mapper has no binding for the layout id; in that case the tag is never
        // read.
        return null;
    }

    /**
     * Multi-root entry point, with the same lookup and tag rules as the single-view overload, but
     * only the include_base_title layout can be built from an array here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always in
        // range.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload: a missing resource id gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the remaining views are handed to the binding
            // without a check.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only include_base_title is matched here. Any other mapped layout, such as
            // activity_about with local id 1, passes the tag check above and then falls out of the
            // switch to return null.
            switch(localizedLayoutId) {
                case  LAYOUT_INCLUDEBASETITLE: {
                    if ("layout/include_base_title_0".equals(tag)) {
                        // Receives the caller's whole array, whereas the single-view path wraps
                        // its one root into a new array.
                        return new IncludeBaseTitleBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for include_base_title is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root view's tag string to the layout resource id; 0 stands for no
     * match.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 instead of being used as a map key; 0 is also the result for an
        // unknown tag.
        if (tag == null) {
            return 0;
        }
        // Exact string match on the full tag, folder prefix included; for example,
        // "layout-land/activity_prompt_model_0" and "layout/activity_prompt_model_0" both give
        // R.layout.activity_prompt_model.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes first because unboxing a missing Integer to int would throw a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name stored for a binding-variable id in InnerBrLookup, or null when the id has
     * no entry.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an id with no entry, so an id above 136 or below 0
        // returns null rather than throwing.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Tag-to-resource table for getLayoutId. Because it is a nested class, its static block runs
     * when this class is first initialized, which can be later than the loading of
     * DataBinderMapperImpl.
     */
    public static class InnerLayoutIdLookup {
        /**
         * The capacity of 57 matches the entries below: one per layout resource, plus a second tag
         * for the landscape variant of activity_prompt_model.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

        static {
            // Keys use the same "folder/name_0" form that the switch cases check; each string here
            // also appears as a tag test in getDataBinderFirstGroup or getDataBinderSecondGroup.
            sKeys.put("layout/activity_about_0", R.layout.activity_about);
            sKeys.put("layout/activity_back_music_0", R.layout.activity_back_music);
            sKeys.put("layout/activity_bubbing_collect_0", R.layout.activity_bubbing_collect);
            sKeys.put("layout/activity_copy_text_0", R.layout.activity_copy_text);
            sKeys.put("layout/activity_copy_writing_0", R.layout.activity_copy_writing);
            sKeys.put("layout/activity_create_task_0", R.layout.activity_create_task);
            sKeys.put("layout/activity_dubbing_0", R.layout.activity_dubbing);
            sKeys.put("layout/activity_dubbing_details_0", R.layout.activity_dubbing_details);
            sKeys.put("layout/activity_dubbing_list_0", R.layout.activity_dubbing_list);
            sKeys.put("layout/activity_dubbing_select_0", R.layout.activity_dubbing_select);
            sKeys.put("layout/activity_first_0", R.layout.activity_first);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_main_bind_0", R.layout.activity_main_bind);
            sKeys.put("layout/activity_more_change_0", R.layout.activity_more_change);
            sKeys.put("layout/activity_play_0", R.layout.activity_play);
            sKeys.put("layout/activity_prompt_model_0", R.layout.activity_prompt_model);
            // The landscape tag maps to the same resource id as the default one above, so
            // getLayoutId cannot tell the two variants apart; only getDataBinder does.
            sKeys.put("layout-land/activity_prompt_model_0", R.layout.activity_prompt_model);
            sKeys.put("layout/activity_search_0", R.layout.activity_search);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_teleprompter_0", R.layout.activity_teleprompter);
            sKeys.put("layout/activity_teleprompter_add_0", R.layout.activity_teleprompter_add);
            sKeys.put("layout/activity_text_change_0", R.layout.activity_text_change);
            sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
            sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
            sKeys.put("layout/dialog_doublefunction_0", R.layout.dialog_doublefunction);
            sKeys.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
            sKeys.put("layout/dialog_prompt_0", R.layout.dialog_prompt);
            sKeys.put("layout/dialog_teleprompter_0", R.layout.dialog_teleprompter);
            sKeys.put("layout/dialog_textpause_0", R.layout.dialog_textpause);
            sKeys.put("layout/dialog_vip_0", R.layout.dialog_vip);
            sKeys.put("layout/dialog_voice_setting_0", R.layout.dialog_voice_setting);
            sKeys.put("layout/fragment_back_music_item_0", R.layout.fragment_back_music_item);
            sKeys.put("layout/fragment_book_0", R.layout.fragment_book);
            sKeys.put("layout/fragment_boom_book_item_0", R.layout.fragment_boom_book_item);
            sKeys.put("layout/fragment_copy_writing_item_0", R.layout.fragment_copy_writing_item);
            sKeys.put("layout/fragment_debbing_select_item_0", R.layout.fragment_debbing_select_item);
            sKeys.put("layout/fragment_home_bind_0", R.layout.fragment_home_bind);
            sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
            // As in the other tables, both the key and the value use the fm_tool resource name,
            // not the FragmentTool names.
            sKeys.put("layout/fm_tool_0", R.layout.fm_tool);
            sKeys.put("layout/include_base_title_0", R.layout.include_base_title);
            sKeys.put("layout/item_backmusic_0", R.layout.item_backmusic);
            sKeys.put("layout/item_boom_book_item_0", R.layout.item_boom_book_item);
            sKeys.put("layout/item_collect_0", R.layout.item_collect);
            sKeys.put("layout/item_copy_0", R.layout.item_copy);
            sKeys.put("layout/item_copyitem_0", R.layout.item_copyitem);
            sKeys.put("layout/item_draft_0", R.layout.item_draft);
            sKeys.put("layout/item_dubbing_details_select_0", R.layout.item_dubbing_details_select);
            sKeys.put("layout/item_dubbing_dubber_0", R.layout.item_dubbing_dubber);
            sKeys.put("layout/item_dubbing_dubber_list_0", R.layout.item_dubbing_dubber_list);
            sKeys.put("layout/item_dubbing_select_item_0", R.layout.item_dubbing_select_item);
            sKeys.put("layout/item_flow_search_text_0", R.layout.item_flow_search_text);
            sKeys.put("layout/item_header_home_0", R.layout.item_header_home);
            sKeys.put("layout/item_mood_0", R.layout.item_mood);
            sKeys.put("layout/item_my_0", R.layout.item_my);
            sKeys.put("layout/item_prompt_change_text_0", R.layout.item_prompt_change_text);
            sKeys.put("layout/item_prompt_select_color_0", R.layout.item_prompt_select_color);
            // Last of the 57 keys.
            sKeys.put("layout/item_teleprompter_add_0", R.layout.item_teleprompter_add);
        }
    }
    /**
     * Id-to-name table for convertBrIdToString, covering ids 0 to 136 with no gaps.
     */
    public static class InnerBrLookup {
        /**
         * The capacity of 137 equals the number of ids, 0 through 136.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(137);

        static {
            // Id 0 is "_all", the data binding library's id for a change to every property of an
            // observable object.
            sKeys.put(0, "_all");
            // From here on, the names follow in ASCII order, each one id higher than the last. For
            // example, "dialogVipViewModel" (51) sorts before "dialog_TeClick" (52) because 'V'
            // comes before '_'.
            sKeys.put(1, "aboutClick");
            sKeys.put(2, "aboutViewModel");
            sKeys.put(3, "backMusicClick");
            sKeys.put(4, "backMusicFragmentAdapter");
            sKeys.put(5, "backMusicFragmentViewModel");
            sKeys.put(6, "backMusicLoadMore");
            sKeys.put(7, "backMusicRefresh");
            sKeys.put(8, "backMusicViewModel");
            sKeys.put(9, "bean");
            sKeys.put(10, "bookBoomItemAdapter");
            sKeys.put(11, "bookClick");
            sKeys.put(12, "bookViewModel");
            sKeys.put(13, "boomBookLoadMore");
            sKeys.put(14, "boomBookRefresh");
            sKeys.put(15, "boomBookViewModel");
            sKeys.put(16, "bubbingClick");
            sKeys.put(17, "bubbingLoadMore");
            sKeys.put(18, "bubbingRefresh");
            sKeys.put(19, "bubbingViewModel");
            sKeys.put(20, "classificationItemAdapter");
            sKeys.put(21, "clickBack");
            sKeys.put(22, "collectAdpater");
            sKeys.put(23, "colors");
            sKeys.put(24, "content");
            sKeys.put(25, "copyAdapter");
            sKeys.put(26, "copyItemAdapter");
            sKeys.put(27, "copyItemLoadMore");
            sKeys.put(28, "copyItemRefresh");
            sKeys.put(29, "copyItemViewModel");
            sKeys.put(30, "copyTextClick");
            sKeys.put(31, "copyTextViewModel");
            sKeys.put(32, "copyWritingClick");
            sKeys.put(33, "copyWritingViewModel");
            sKeys.put(34, "createTaskClick");
            sKeys.put(35, "createTaskViewModel");
            sKeys.put(36, "dbBottomAdapter");
            sKeys.put(37, "dbClick");
            sKeys.put(38, "dbLoadMore");
            sKeys.put(39, "dbRefresh");
            sKeys.put(40, "dbTopAdapter");
            // Uppercase letters sort before lowercase ones, which is why "dbTopAdapter" (40) comes
            // before "dblistViewModel" (41).
            sKeys.put(41, "dblistViewModel");
            sKeys.put(42, "dialogPromptBackAdapter");
            sKeys.put(43, "dialogPromptClick");
            sKeys.put(44, "dialogPromptMagicAdapter");
            sKeys.put(45, "dialogPromptRecyerAdapter");
            sKeys.put(46, "dialogPromptScrollSpeedListener");
            sKeys.put(47, "dialogPromptTextAdapter");
            sKeys.put(48, "dialogPromptTextSizeListener");
            sKeys.put(49, "dialogPromptViewModel");
            sKeys.put(50, "dialogVipClick");
            sKeys.put(51, "dialogVipViewModel");
            sKeys.put(52, "dialog_TeClick");
            sKeys.put(53, "dialog_TeViewModel");
            sKeys.put(54, "doubleClick");
            sKeys.put(55, "doubleViewModel");
            sKeys.put(56, "draftCheck");
            sKeys.put(57, "dubbingClick");
            sKeys.put(58, "dubbingDetailsClick");
            sKeys.put(59, "dubbingDetailsFootAdapter");
            sKeys.put(60, "dubbingDetailsViewModel");
            sKeys.put(61, "dubbingSelectClick");
            sKeys.put(62, "dubbingSelectItemViewModel");
            sKeys.put(63, "dubbingSelectLoadMore");
            sKeys.put(64, "dubbingSelectRefresh");
            sKeys.put(65, "dubbingSelectViewModel");
            sKeys.put(66, "dubbingViewModel");
            sKeys.put(67, "editState");
            sKeys.put(68, "firstViewModel");
            sKeys.put(69, "homeBookAdapter");
            sKeys.put(70, "homeClick");
            sKeys.put(71, "homeDarftAdapter");
            sKeys.put(72, "homeLoadMore");
            sKeys.put(73, "homeRefresh");
            sKeys.put(74, "homeTablayoutAdapter");
            sKeys.put(75, "homeViewModel");
            sKeys.put(76, "loginClick");
            sKeys.put(77, "loginViewModel");
            sKeys.put(78, "mainAdapter");
            sKeys.put(79, "mainBmAdapter");
            sKeys.put(80, "mainClick");
            sKeys.put(81, "mainViewModel");
            sKeys.put(82, "moodAdapter");
            sKeys.put(83, "moodBean");
            sKeys.put(84, "moreChangeClick");
            sKeys.put(85, "moreChangeViewModel");
            sKeys.put(86, "myAdapter");
            sKeys.put(87, "myClick");
            sKeys.put(88, "myViewModel");
            sKeys.put(89, "netlinkTextListener");
            sKeys.put(90, "onceImg");
            sKeys.put(91, "playClick");
            sKeys.put(92, "playViewModel");
            sKeys.put(93, "privacyClick");
            sKeys.put(94, "privacyTexts");
            sKeys.put(95, "privacyViewModel");
            sKeys.put(96, "promptClick");
            sKeys.put(97, "promptTextListener");
            sKeys.put(98, "promptTextTouchListener");
            sKeys.put(99, "promptViewModel");
            sKeys.put(100, "scorllViewPager");
            sKeys.put(101, "searchAdapter");
            sKeys.put(102, "searchBookLoadMore");
            sKeys.put(103, "searchBookRefresh");
            sKeys.put(104, "searchClick");
            sKeys.put(105, "searchFlowAdapter");
            sKeys.put(106, "searchHotFlowAdapter");
            sKeys.put(107, "searchKeyEnterListener");
            sKeys.put(108, "searchTextListener");
            sKeys.put(109, "searchViewModel");
            sKeys.put(110, "settingClick");
            sKeys.put(111, "settingViewModel");
            sKeys.put(112, "teleprompterAdapter");
            sKeys.put(113, "teleprompterAddViewClick");
            sKeys.put(114, "teleprompterAddViewModel");
            sKeys.put(115, "teleprompterClick");
            sKeys.put(116, "teleprompterEditListener");
            sKeys.put(117, "teleprompterViewModel");
            sKeys.put(118, "textChangeClick");
            sKeys.put(119, "textChangeMagicAdapter");
            sKeys.put(120, "textChangeViewModel");
            sKeys.put(121, "textPauseDialogClick");
            sKeys.put(122, "textPauseDialogViewModel");
            sKeys.put(123, "title");
            sKeys.put(124, "toolClick");
            sKeys.put(125, "toolViewModel");
            sKeys.put(126, "viewpagerScrollListener");
            sKeys.put(127, "vipClick");
            sKeys.put(128, "vipViewModel");
            sKeys.put(129, "voiceSettingClick");
            sKeys.put(130, "voiceSettingViewModel");
            sKeys.put(131, "webClick");
            sKeys.put(132, "webVM");
            sKeys.put(133, "yinliang");
            sKeys.put(134, "yinyue");
            sKeys.put(135, "yudiao");
            // Highest id, 136; a lookup of 137 or above gets null from convertBrIdToString.
            sKeys.put(136, "yusu");
        }
    }
}
