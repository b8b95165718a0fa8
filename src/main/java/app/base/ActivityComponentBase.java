package app.base;

import activityinjectors.AIWriteTextActivityInjector;
import activityinjectors.BatchTaskVideoActivityInjector;
import activityinjectors.BatchVideoRecordsActivityInjector;
import activityinjectors.ComeIntoVideoActivityInjector;
import activityinjectors.FeedbackActivityInjector;
import activityinjectors.LoginActivityInjector;
import activityinjectors.MainActivityInjector;
import activityinjectors.MaterialDetailActivityInjector;
import activityinjectors.MixVideoActivityInjector;
import activityinjectors.MixVideoRecordsActivityInjector;
import activityinjectors.OneClickCreationActivityInjector;
import activityinjectors.OneKeyVideoActivityInjector;
import activityinjectors.SearchActivityInjector;
import activityinjectors.SellGoodsActivityInjector;
import activityinjectors.TaskDetailActivityInjector;
import activityinjectors.TaskRecordActivityInjector;
import activityinjectors.VideoGeneratedActivityInjector;
import activityinjectors.VideoGeneratingActivityInjector;
import activityinjectors.VideoRecordsActivityInjector;
import activityinjectors.VideoReviewActivityInjector;
import activityinjectors.VipCenterActivityInjector;
import activityinjectors.WebViewActivityInjector;

import wxpayinjectors.WXPayEntryActivityInjector;

/**
 * Combined activity-level injector: one inject method for each activity that can use this
 * component, along with the library interfaces the component has to satisfy.
 */
public abstract class ActivityComponentBase implements AIWriteTextActivityInjector, BatchTaskVideoActivityInjector,
    BatchVideoRecordsActivityInjector, ComeIntoVideoActivityInjector, FeedbackActivityInjector, LoginActivityInjector,
    MainActivityInjector, MaterialDetailActivityInjector, MixVideoActivityInjector, MixVideoRecordsActivityInjector,
    OneClickCreationActivityInjector, OneKeyVideoActivityInjector, SearchActivityInjector, SellGoodsActivityInjector,
    TaskDetailActivityInjector, TaskRecordActivityInjector, VideoGeneratedActivityInjector,
    VideoGeneratingActivityInjector, VideoRecordsActivityInjector, VideoReviewActivityInjector,
    VipCenterActivityInjector, WebViewActivityInjector, WXPayEntryActivityInjector, U3.a_2, Y3.a_2.a_3, Z3.f_2.a_2,
    b4.a_2 {}
