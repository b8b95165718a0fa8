/*
 * Declares the activity-scoped component type as an abstract class that joins one injector
 * interface per activity with Hilt's ActivityComponent, the activity entry point for default
 * view-model factories and the entry point that supplies fragment component builders.
 * DaggerAppComponent.ActivityComponentImpl extends it and implements the inject methods,
 * getHiltInternalFactoryFactory() and fragmentComponentBuilder(), and
 * ActivityComponentBuilder.build() returns it under this type.
 */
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

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import wxpayinjectors.WXPayEntryActivityInjector;

/**
 * Adds no members of its own, so every method a caller can reach comes from the implemented
 * interfaces. Adding an activity means adding its injector interface here and a matching inject
 * method in ActivityComponentImpl, or that class no longer compiles.
 */
public abstract class ActivityComponentBase implements AIWriteTextActivityInjector, BatchTaskVideoActivityInjector,
    BatchVideoRecordsActivityInjector, ComeIntoVideoActivityInjector, FeedbackActivityInjector, LoginActivityInjector,
    MainActivityInjector, MaterialDetailActivityInjector, MixVideoActivityInjector, MixVideoRecordsActivityInjector,
    OneClickCreationActivityInjector, OneKeyVideoActivityInjector, SearchActivityInjector, SellGoodsActivityInjector,
    TaskDetailActivityInjector, TaskRecordActivityInjector, VideoGeneratedActivityInjector,
    VideoGeneratingActivityInjector, VideoRecordsActivityInjector, VideoReviewActivityInjector,
    VipCenterActivityInjector, WebViewActivityInjector, WXPayEntryActivityInjector, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {}
