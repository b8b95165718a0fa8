/*
 * Turns the text of a word item into a speech clip with Android's TextToSpeech and hands it to the
 * host's param handler through VideoHandlerListener. The host first calls setText with a
 * WordInfoExt or WordTemplateInfo and any existing SoundInfo, which fixes the text and the
 * starting rate and pitch. onCreateView then builds the language list, the sliders and the engine,
 * whose onInit picks the default language. The audition button speaks the text aloud. The confirm
 * button synthesizes an mp3 on a worker thread, and once the engine reports utterance "1" done or
 * failed it posts MSG_SAVE to mHandler. The handler runs onBackPressed, which measures the file
 * and adds or replaces the sound, and onSure then marks the word item and refreshes the editor.
 */
package com.pelvovik.fragment.subtitle;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.LanguageAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.SharedData;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextToSpeechFragment extends BaseFragment implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Host activity, cast in onAttach; every save path calls back into it, so the host must
     * implement VideoHandlerListener or onAttach throws ClassCastException.
     */
    private VideoHandlerListener mListener;

    /**
     * Existing sound for the word item, or null; when non-null, confirm offers replace-or-add and
     * the slider values start from its rate and pitch.
     */
    private SoundInfo mSoundinfo;

    private WordTemplateInfo mWordTemplateInfo;

    private WordInfoExt mWordInfo;

    private TextView mAudition;

    private ExtSeekBar2 mSpeedSb, mPitchSb;

    /**
     * Created in initView with this fragment as its init listener, set to null in onDestroyView or
     * after a failed first init; MSG_SAVE handling and confirm both check it for null.
     */
    private TextToSpeech textToSpeech;
    /**
     * Starts true and is cleared on the first failed engine init, so the install-data flow in
     * onInit runs at most once per fragment instance.
     */
    private boolean isInit;
    /**
     * Created in the constructor with the no-Looper Handler constructor, so messages are handled
     * on the thread that constructed the fragment.
     */
    public Handler mHandler;
    private Dialog dialog;
    private final int MSG_SAVE = 1;
    /**
     * Output file of the last synthesis, written on the worker thread and read later by
     * onBackPressed and onSure.
     */
    private String path;

    /**
     * Speech rate passed to the engine; 1.0 is normal speed and the slider maps it into roughly
     * 0.1 to 2.1.
     */
    private float textToSpeechRate = 1.0f;
    private float mPitch = 1.0f;
    private String mText;

    /**
     * 语音时长
     */
    private int speechTime = 0;
    /**
     * Chooses which of mWordInfo or mWordTemplateInfo supplies start, id and receives the speech
     * path; set by setText.
     */
    private boolean isWordInfoExt = false;
    private RecyclerView mLanguage;
    private LanguageAdapter mLanguageAdapter;

    public TextToSpeechFragment() {
        isInit = true;
        mHandler = new Handler(this::onMessageReceived);
    }

    /**
     * Handler callback: MSG_SAVE runs the save step only while the engine still exists, so a
     * message left after onDestroyView does nothing; returning false lets Handler.handleMessage
     * also run.
     */
    private boolean onMessageReceived(Message msg) {
        if (msg.what == MSG_SAVE && textToSpeech != null) {
            onBackPressed();
        }
        return false;
    }

    /**
     * Maps a language label to a Locale and applies it to the engine, returning setLanguage's
     * status code; a label that matches no branch leaves the engine untouched and returns 0.
     */
    private int SetLanguage(String s) {
        int result = 0;
        if (s.equals("中文")) {
            result = textToSpeech.setLanguage(Locale.CHINA);
        } else if (s.equals("英语")) {
            result = textToSpeech.setLanguage(Locale.ENGLISH);
        } else if (s.equals("法语")) {
            result = textToSpeech.setLanguage(Locale.FRANCE);
        } else if (s.equals("德语")) {
            result = textToSpeech.setLanguage(Locale.GERMAN);
        } else if (s.equals("加拿大语")) {
            result = textToSpeech.setLanguage(Locale.CANADA);
        } else if (s.equals("意大利语")) {
            result = textToSpeech.setLanguage(Locale.ITALIAN);
        } else if (s.equals("日语")) {
            result = textToSpeech.setLanguage(Locale.JAPAN);
        } else if (s.equals("韩语")) {
            result = textToSpeech.setLanguage(Locale.KOREA);
        } else if (s.equals("台湾话")) {
            result = textToSpeech.setLanguage(Locale.TAIWAN);
        } else if (s.equals("CANADA_FRENCH")) {
            result = textToSpeech.setLanguage(Locale.CANADA_FRENCH);
        } else if (s.equals("CHINESE")) {
            result = textToSpeech.setLanguage(Locale.CHINESE);
        }else if (s.equals("FRENCH")) {
            result = textToSpeech.setLanguage(Locale.FRENCH);
        } else if (s.equals("GERMANY")) {
            result = textToSpeech.setLanguage(Locale.GERMANY);
        } else if (s.equals("ITALY")) {
            result = textToSpeech.setLanguage(Locale.ITALY);
        } else if (s.equals("JAPANESE")) {
            result = textToSpeech.setLanguage(Locale.JAPANESE);
        } else if (s.equals("KOREA")) {
            result = textToSpeech.setLanguage(Locale.KOREA);
        } else if (s.equals("KOREAN")) {
            result = textToSpeech.setLanguage(Locale.KOREAN);
        } else if (s.equals("PRC")) {
            result = textToSpeech.setLanguage(Locale.PRC);
        } else if (s.equals("ROOT")) {
            result = textToSpeech.setLanguage(Locale.ROOT);
        } else if (s.equals("SIMPLIFIED_CHINESE")) {
            result = textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
        } else if (s.equals("TRADITIONAL_CHINESE")) {
            result = textToSpeech.setLanguage(Locale.TRADITIONAL_CHINESE);
        } else if (s.equals("UK")) {
            result = textToSpeech.setLanguage(Locale.UK);
        } else if (s.equals("US")) {
            result = textToSpeech.setLanguage(Locale.US);
        }
        return result;
    }

    /**
     * Builds a new SoundInfo anchored at the word item's start and id. Example: start 3000 and
     * speechTime 2500 give end 5500 and trimEnd 2500. It adds the sound through the param handler,
     * keeps a copy in mSoundinfo, then runs onSure.
     */
    private void addTextToSpeech() {
        SoundInfo soundinfo = new SoundInfo();
        int start = isWordInfoExt ? mWordInfo.getStart() : mWordTemplateInfo.getStart();
        soundinfo.setStart(start);
        soundinfo.setEnd(start + speechTime);
        soundinfo.setTrimEnd(speechTime);
        soundinfo.setId(isWordInfoExt ? mWordInfo.getId() : mWordTemplateInfo.getId());
        soundinfo.setName(mText);
        soundinfo.setPath(path);
        soundinfo.setTextToSpeechRate(textToSpeechRate);
        soundinfo.setTextToSpeechPitch(mPitch);

        mListener.getParamHandler().addFictitiousCv(soundinfo, true);
        mSoundinfo = new SoundInfo(soundinfo);
        onSure();
    }

    /**
     * Same as addTextToSpeech, but it reuses the existing sound's start and id and calls
     * replaceFictitiousCv so the new clip takes that sound's place.
     */
    private void addToSpeech() {
        SoundInfo soundinfo = new SoundInfo();
        soundinfo.setStart(mSoundinfo.getStart());
        soundinfo.setEnd(mSoundinfo.getStart() + speechTime);
        soundinfo.setTrimEnd(speechTime);
        soundinfo.setId(mSoundinfo.getId());
        soundinfo.setName(mText);
        soundinfo.setPath(path);
        soundinfo.setTextToSpeechRate(textToSpeechRate);
        soundinfo.setTextToSpeechPitch(mPitch);

        mListener.getParamHandler().replaceFictitiousCv(soundinfo, true);
        mSoundinfo = new SoundInfo(soundinfo);
        onSure();
    }

    /**
     * Dialog callback that replaces the existing sound; passed first to createAlertDialog in
     * onShowAlert.
     */
    private void onReplaceSpeechConfirmed(DialogInterface dialogInterface, int i) {
        addToSpeech();

        dialogInterface.dismiss();
    }

    /**
     * Dialog callback that adds a second sound instead of replacing; passed second to
     * createAlertDialog.
     */
    private void onAddSpeechConfirmed(DialogInterface dialogInterface, int i) {
        addTextToSpeech();

        dialogInterface.dismiss();
    }

    /**
     * Gates the audition button; set by onInit and switchLanguage from the engine's setLanguage
     * result.
     */
    private boolean mIsSetVoiceSuccessfully = false;

    /**
     * Reads the display name of the language in the current resource configuration and logs it;
     * the returned value is not kept by onCreateView.
     */
    private String getCurrentLanguage() {
        //获取本地语言：
        Locale locale = getResources().getConfiguration().locale;
        String currentLanguage = locale.getDisplayLanguage();

        Log.e(TAG, "=====>: " + currentLanguage);
        return currentLanguage;
    }

    /**
     * Collects each distinct display language of the JVM's available locales, in first-seen order,
     * using contains to skip repeats; the detailed log runs only on API 21 and up, where
     * getDisplayScript, getScript and getExtensionKeys exist.
     */
    private List<String> getLanguages() {
        List<String> languages = new ArrayList<>();
        String[] ls = Locale.getISOLanguages();
        Log.e(TAG, "ls===>: " + ls.toString());

        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            String sL = locale.getDisplayLanguage();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e(TAG, "====name==>: " +
                        sL + "====>" +
                        locale.getCountry() + "=====>" +
                        locale.getDisplayCountry() + "====>" +
                        locale.getDisplayName() + locale.getLanguage() + "===>" +
                        locale.getDisplayScript() + "===>" +
                        locale.getExtensionKeys() + "===>" +
                        locale.getScript());
            }

            if (!languages.contains(sL)) {
                languages.add(sL);
            }
        }
        Log.e(TAG, "====>: " + languages.size());

        return languages;
    }

    /**
     * Called from the language list; the flag becomes true only for LANG_AVAILABLE or
     * LANG_COUNTRY_AVAILABLE, so missing data or an unsupported language disables audition with a
     * toast.
     */
    public void switchLanguage(String language) {
        int languageIsSupported = SetLanguage(language);

        Log.i(TAG, "选择语言: " + language + "--" + SharedData.languageList.get(language));

        if (languageIsSupported != TextToSpeech.LANG_AVAILABLE &&
                languageIsSupported != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            mIsSetVoiceSuccessfully = false;
            Log.e(TAG, "===>语言设置失败: " + language);
        } else {
            mIsSetVoiceSuccessfully = true;
            Log.e(TAG, "===>语言设置成功: " + language);
        }
    }


    private boolean isPad = false;

    public ArrayList<String> languageList = new ArrayList<>();

    /**
     * Fills the shared label-to-Locale map (used here only for logging in switchLanguage) and the
     * label list shown by the adapter, in display order; it runs on each onCreateView.
     */
    private void initLanguageList() {
        SharedData.languageList.put("中文", Locale.CHINESE);
        SharedData.languageList.put("英语", Locale.ENGLISH);
        SharedData.languageList.put("法语", Locale.FRENCH);
        SharedData.languageList.put("德语", Locale.GERMAN);
        SharedData.languageList.put("加拿大语", Locale.CANADA);
        SharedData.languageList.put("意大利语", Locale.ITALIAN);
        SharedData.languageList.put("日语", Locale.JAPAN);
        SharedData.languageList.put("韩语", Locale.KOREA);
        SharedData.languageList.put("台湾话", Locale.TAIWAN);

        languageList.add("中文");
        languageList.add("英语");
        languageList.add("法语");
        languageList.add("德语");
        languageList.add("加拿大语");
        languageList.add("意大利语");
        languageList.add("日语");
        languageList.add("韩语");
        languageList.add("台湾话");
    }

    /**
     * Wires the horizontal language list, the audition and confirm buttons, the engine and the two
     * sliders, then moves the sliders to the current rate and pitch.
     */
    private void initView() {
        mLanguage = $(R.id.rv_language);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLanguage.setLayoutManager(linearLayoutManager);

        mLanguageAdapter = new LanguageAdapter(mContext);
        mLanguageAdapter.addAll(languageList);
        mLanguage.setAdapter(mLanguageAdapter);

        mLanguageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                String language = (String) object;
                switchLanguage(language);
            }
        });

        mAudition = $(R.id.btnApplyAll);
        mAudition.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws nothing without bounds, so the icon gets bounds equal to its
        // minimum size; a null drawable leaves the button with no icon.
        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_audition, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        mAudition.setCompoundDrawables(drawable, null, null, null);
        mAudition.setText(getResources().getString(R.string.audition));
        ((TextView) $(R.id.tvTitle)).setText(getResources().getString(R.string.sub_menu_text_to_speech));

        // The engine binds asynchronously; until onInit reports success, setLanguage and speak
        // calls may not take effect.
        textToSpeech = new TextToSpeech(getContext(), this);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Only synthesis uses utterance id "1"; audition speaks with null params, so
                // finishing an audition never triggers a save.
                if ("1".equals(utteranceId)) {
                    mHandler.sendEmptyMessage(MSG_SAVE);
                }
            }

            @Override
            public void onError(String utteranceId) {
                // A failed synthesis also posts MSG_SAVE, so the loading dialog is dismissed;
                // onBackPressed then adds nothing unless the file has a positive duration.
                if ("1".equals(utteranceId)) {
                    mHandler.sendEmptyMessage(MSG_SAVE);
                }
            }
        });

        mAudition.setOnClickListener(this);
        $(R.id.btnSure).setOnClickListener(this);
        mSpeedSb = $(R.id.speed);
        mPitchSb = $(R.id.pitch);

        mSpeedSb.setFictitiousCv(true);
        mPitchSb.setFictitiousCv(true);
        // With max 190 the progress-to-value formula is i / 95 + 0.1, so 0 gives 0.1, 95 gives 1.1
        // and 190 gives 2.1.
        mSpeedSb.setMax(190);
        mPitchSb.setMax(190);

        mSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags change the rate; programmatic setProgress calls from
                // setProgress() pass false and leave it as set.
                if (b) {
                    textToSpeechRate = i * 1.0f / (mSpeedSb.getMax() * 1.0f / 2.0f) + 0.1f;
                    Log.e(TAG, "onProgressChanged:===> " + textToSpeechRate);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mPitchSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    mPitch = i * 1.0f / (mPitchSb.getMax() * 1.0f / 2.0f) + 0.1f;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        setProgress();
    }

    public static TextToSpeechFragment newInstance() {

        return new TextToSpeechFragment();
    }

    /**
     * Non-cancelable, so the user must choose between replacing the existing sound and adding
     * another before the dialog closes.
     */
    private void onShowAlert() {
        Dialog alertDialog = SysAlertDialog.createAlertDialog(mContext, this::onReplaceSpeechConfirmed, this::onAddSpeechConfirmed);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Stores the new path on whichever word model is active and sets its CV flag, refreshes the
     * listener and editor, and clears the container views, printing any exception rather than
     * aborting. It then calls onSelectData once for each non-null of sound, word info and
     * template, in that order.
     */
    private void onSure() {
        if (isWordInfoExt) {
            mWordInfo.setSpeechPath(path);
            mWordInfo.setCV(true);
        } else {
            mWordTemplateInfo.setSpeechPath(path);
            mWordTemplateInfo.setCv(true);
        }

        mListener.onRefresh(false);
        mListener.getEditor().refresh();
        try {
            mListener.getContainer().removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListener.onSure(true);
        if (mSoundinfo != null) {
            mListener.onSelectData(mSoundinfo.getId());
        }
        if (mWordInfo != null) {
            mListener.onSelectData(mWordInfo.getId());
        }
        if (mWordTemplateInfo != null) {
            mListener.onSelectData(mWordTemplateInfo.getId());
        }
    }

    /**
     * Loading dialog shown during synthesis; kept in a field so onBackPressed can dismiss it.
     */
    private void setDialog() {
        dialog = SysAlertDialog.createAlertDialog(mContext, R.drawable.vemultitrack_ic_loading_black);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Inverse of the slider formula: progress = value / 2 * max, so a rate of 1.0 with max 190
     * becomes (int) 95.0 = 95; null checks let setText run before the view exists.
     */
    private void setProgress() {
        if (mSpeedSb != null) mSpeedSb.setProgress((int) (textToSpeechRate / 2.0f * mSpeedSb.getMax()));
        if (mPitchSb != null) mPitchSb.setProgress((int) (mPitch / 2.0f * mSpeedSb.getMax()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // Duration in seconds from the synthesized file, converted to milliseconds. If it is not
        // positive nothing is added; the loading dialog is dismissed either way.
        speechTime = (int) (VirtualAudio.getMediaInfo(path, null) * 1000);
        // Example: a 2.5 s file gives speechTime 2500, which then sets the clip's end and trim
        // end.
        if (speechTime > 0) {
            if (mSoundinfo != null) {
                onShowAlert();
            } else {
                addTextToSpeech();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnApplyAll) {
            if (!mIsSetVoiceSuccessfully) {
                Toast.makeText(mContext, "TTS暂时不支持这种语言的朗读。", Toast.LENGTH_LONG).show();
            } else {
                if (textToSpeech != null && !textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                    textToSpeech.setPitch(mPitch);
                    textToSpeech.setSpeechRate(textToSpeechRate);
                    textToSpeech.speak(mText, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } else if (id == R.id.btnSure) {
            // Synthesis needs an engine and is skipped when an existing sound already has the
            // same rate, pitch and text; any change, or no existing sound, writes a new file.
            if (textToSpeech != null && (mSoundinfo == null || textToSpeechRate != mSoundinfo.getTextToSpeechRate()
                    || mPitch != mSoundinfo.getTextToSpeechPitch()
                    || !mText.equals(mSoundinfo.getName()))) {
                setDialog();
                // removeMessages drops a pending save from an earlier tap so only one fires.
                mHandler.removeMessages(MSG_SAVE);
                com.alvaza.base.lib.utils.ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    // Volatile because it is written in onBackground and read in onEnd, which may
                    // run on another thread; it starts as ERROR so an unsupported API level counts
                    // as not started.
                    private volatile int result = TextToSpeech.ERROR;

                    @Override
                    public void onBackground() {
                        textToSpeech.stop();
                        // Name joins the text's hashCode with Utils.getId() so repeated confirms
                        // of the same text get distinct temp files.
                        path = PathUtils.getFilePath(PathUtils.getRdTempPath(), (mText.hashCode() + Utils.getId() + ".mp3"));
                        // synthesizeToFile with a File argument exists from API 21; below that
                        // nothing is written and onEnd posts the save at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            textToSpeech.setPitch(mPitch);
                            textToSpeech.setSpeechRate(textToSpeechRate);
                            result = textToSpeech.synthesizeToFile(mText, null, new File(path), "1");
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // synthesizeToFile returns before the file is finished, so the save step
                        // runs from the utterance listener once it is done; if synthesis did not
                        // start, it runs now.
                        if (result != TextToSpeech.SUCCESS) {
                            mHandler.sendEmptyMessage(MSG_SAVE);
                        }
                    }
                });
            } else {
                // Nothing changed since the existing sound, so the host is closed without a new
                // file.
                mListener.onSure(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Assignment inside the condition records whether the pad layout was chosen while
        // selecting it.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad()) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_text_to_speech, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_text_to_speech, container, false);
        }

        // The label list must be filled before initView, which hands it to the adapter.
        initLanguageList();
        initView();

        getLanguages();
        getCurrentLanguage();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the model references means a later setText is needed before the fragment can
        // save again.
        mSoundinfo = null;
        mWordInfo = null;
        mWordTemplateInfo = null;
        mHandler.removeMessages(MSG_SAVE);
        // The engine is shut down and dropped here, so later callbacks find it null.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = null;
    }

    @Override
    public void onInit(int status) {
        // On success, Chinese is the default language; audition stays enabled unless data is
        // missing or the language is unsupported.
        if (status == TextToSpeech.SUCCESS) {
            int languageIsSupported = textToSpeech.setLanguage(Locale.CHINESE);
            mIsSetVoiceSuccessfully = true;
            if (languageIsSupported == TextToSpeech.LANG_MISSING_DATA || languageIsSupported == TextToSpeech.LANG_NOT_SUPPORTED) {
                mIsSetVoiceSuccessfully = false;
            }
        } else if (status == TextToSpeech.ERROR && isInit) {
            textToSpeech = null;
            isInit = false;
            try {
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("market://details?id=com.google.android.tts&hl=fr");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                );
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e1) {
                    Intent api = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts&hl=fr"));
                    startActivity(api);
                }
            }
        }
    }

    /**
     * Word info wins over the template when both are given, and a null text falls back to the hint
     * text; if both models are null, mText and isWordInfoExt keep their earlier values.
     */
    public void setText(WordTemplateInfo wrapInfo, WordInfoExt wordInfo, SoundInfo mSoundinfo) {
        this.mWordTemplateInfo = wrapInfo;
        this.mWordInfo = wordInfo;
        this.mSoundinfo = mSoundinfo;

        if (wordInfo != null) {
            isWordInfoExt = true;
            mText = mWordInfo.getText();
            if (mText == null) {
                mText = mWordInfo.getHintText();
            }
        } else if (wrapInfo != null) {
            isWordInfoExt = false;
            mText = mWordTemplateInfo.getText();
            if (mText == null) {
                mText = mWordTemplateInfo.getHintText();
            }
            Log.e(TAG, "setText:mWordTemplateInfo===> " + mText);
        }

        // A new sound starts at normal rate and pitch 1.0; an existing one restores the values it
        // was synthesized with, which confirm later compares to skip needless synthesis.
        if (mSoundinfo == null) {
            textToSpeechRate = 1.0f;
            mPitch = 1.0f;
        } else {
            textToSpeechRate = mSoundinfo.getTextToSpeechRate();
            mPitch = mSoundinfo.getTextToSpeechPitch();
        }
        setProgress();
    }
}
