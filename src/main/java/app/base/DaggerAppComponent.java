/*
 * Builds the app's dependency graph as nested scopes (application, activity-retained, activity and
 * fragment) plus a view-model scope under the retained one, each an inner Impl class that keeps
 * references to its parents. HiltApplication calls builder().build() for the application
 * component; its retainedComponentBuilder() leads to an ActivityRetainedComponentImpl, whose
 * activityComponentBuilder() leads to an ActivityComponentImpl, whose fragmentComponentBuilder()
 * and getHiltInternalFactoryFactory() lead to fragment and view-model components. Each binding is
 * served by a switching provider that maps an integer id to one construction path.
 * Application-level objects and the per-activity WebView are cached through DoubleCheck, while
 * view models and repositories are built anew on every request.
 */
package app.base;

import activityinjectors.WebViewActivityMembersInjector;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.welvira.aicut.VideoEditApplication;
import com.welvira.aicut.data.remote.repository.AICreateRepository;
import com.welvira.aicut.data.remote.repository.AliOssRepository;
import com.welvira.aicut.data.remote.repository.FeedbackRepository;
import com.welvira.aicut.data.remote.repository.GoodsRepository;
import com.welvira.aicut.data.remote.repository.LoginRepository;
import com.welvira.aicut.data.remote.repository.PayRepository;
import com.welvira.aicut.data.remote.repository.UserRepository;
import com.welvira.aicut.data.remote.repository.VideoRepository;
import com.welvira.aicut.data.remote.service.AICreateService;
import com.welvira.aicut.data.remote.service.AliOssService;
import com.welvira.aicut.data.remote.service.FeedbackService;
import com.welvira.aicut.data.remote.service.GoodsService;
import com.welvira.aicut.data.remote.service.LoginService;
import com.welvira.aicut.data.remote.service.PayService;
import com.welvira.aicut.data.remote.service.UserService;
import com.welvira.aicut.data.remote.service.VideoService;
import com.welvira.aicut.di.CoroutineScopeModule;
import com.welvira.aicut.di.RetrofitModule;
import com.welvira.aicut.di.WebViewModule;
import com.welvira.aicut.ui.activity.AIWriteTextActivity;
import com.welvira.aicut.ui.activity.BatchTaskVideoActivity;
import com.welvira.aicut.ui.activity.BatchVideoRecordsActivity;
import com.welvira.aicut.ui.activity.ComeIntoVideoActivity;
import com.welvira.aicut.ui.activity.FeedbackActivity;
import com.welvira.aicut.ui.activity.LoginActivity;
import com.welvira.aicut.ui.activity.MainActivity;
import com.welvira.aicut.ui.activity.MaterialDetailActivity;
import com.welvira.aicut.ui.activity.MixVideoActivity;
import com.welvira.aicut.ui.activity.MixVideoRecordsActivity;
import com.welvira.aicut.ui.activity.OneClickCreationActivity;
import com.welvira.aicut.ui.activity.OneKeyVideoActivity;
import com.welvira.aicut.ui.activity.SearchActivity;
import com.welvira.aicut.ui.activity.SellGoodsActivity;
import com.welvira.aicut.ui.activity.TaskDetailActivity;
import com.welvira.aicut.ui.activity.TaskRecordActivity;
import com.welvira.aicut.ui.activity.VideoGeneratedActivity;
import com.welvira.aicut.ui.activity.VideoGeneratingActivity;
import com.welvira.aicut.ui.activity.VideoRecordsActivity;
import com.welvira.aicut.ui.activity.VideoReviewActivity;
import com.welvira.aicut.ui.activity.VipCenterActivity;
import com.welvira.aicut.ui.activity.WebViewActivity;
import com.welvira.aicut.ui.fragment.BatchEditFragment;
import com.welvira.aicut.ui.fragment.BatchEditOldFragment;
import com.welvira.aicut.ui.fragment.CreateFragment;
import com.welvira.aicut.ui.fragment.HomeFragment;
import com.welvira.aicut.ui.fragment.MineFragment;
import com.welvira.aicut.viewmodel.AICreateViewModel;
import com.welvira.aicut.viewmodel.AliOssViewModel;
import com.welvira.aicut.viewmodel.FeedbackViewModel;
import com.welvira.aicut.viewmodel.GoodsViewModel;
import com.welvira.aicut.viewmodel.LoginViewModel;
import com.welvira.aicut.viewmodel.PayViewModel;
import com.welvira.aicut.viewmodel.UserViewModel;
import com.welvira.aicut.viewmodel.VideoViewModel;
import com.welvira.aicut.wxapi.WXPayEntryActivity;

import factories.AICreateServiceFactory;
import factories.AliOssServiceFactory;
import factories.CoroutineScopeFactory;
import factories.FeedbackServiceFactory;
import factories.GoodsServiceFactory;
import factories.LoginServiceFactory;
import factories.OkHttpClientFactory;
import factories.PayServiceFactory;
import factories.RetrofitFactory;
import factories.UserServiceFactory;
import factories.VideoServiceFactory;
import factories.WebViewFactory;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import viewmodelkeys.AICreateViewModelBindsKey;
import viewmodelkeys.AICreateViewModelKeyModule;
import viewmodelkeys.AICreateViewModelKeyModuleKey;
import viewmodelkeys.AliOssViewModelBindsKey;
import viewmodelkeys.AliOssViewModelKeyModule;
import viewmodelkeys.AliOssViewModelKeyModuleKey;
import viewmodelkeys.FeedbackViewModelBindsKey;
import viewmodelkeys.FeedbackViewModelKeyModule;
import viewmodelkeys.FeedbackViewModelKeyModuleKey;
import viewmodelkeys.GoodsViewModelBindsKey;
import viewmodelkeys.GoodsViewModelKeyModule;
import viewmodelkeys.GoodsViewModelKeyModuleKey;
import viewmodelkeys.LoginViewModelBindsKey;
import viewmodelkeys.LoginViewModelKeyModule;
import viewmodelkeys.LoginViewModelKeyModuleKey;
import viewmodelkeys.PayViewModelBindsKey;
import viewmodelkeys.PayViewModelKeyModule;
import viewmodelkeys.PayViewModelKeyModuleKey;
import viewmodelkeys.UserViewModelBindsKey;
import viewmodelkeys.UserViewModelKeyModule;
import viewmodelkeys.UserViewModelKeyModuleKey;
import viewmodelkeys.VideoViewModelBindsKey;
import viewmodelkeys.VideoViewModelKeyModule;
import viewmodelkeys.VideoViewModelKeyModuleKey;

/**
 * Holds no state; builder() is its only static method, and each component class below is a static
 * nested class that receives its parents through its constructor.
 */
public abstract class DaggerAppComponent {
  /**
   * Returns a new Builder on every call, so separate callers never share module settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * These two module fields have no setter methods; if they are left null, build() fills them
     * with default instances, so only applicationContext must be supplied.
     */
    public CoroutineScopeModule coroutineScopeModule;

    public RetrofitModule retrofitModule;

    public ApplicationContextModule applicationContext;

    public Builder() {
    }

    /**
     * Passing null fails at once through Preconditions.checkNotNull instead of at build time.
     */
    public Builder applicationContext(ApplicationContextModule applicationContext) {
      this.applicationContext = (ApplicationContextModule) Preconditions.checkNotNull(applicationContext);
      return this;
    }

    public SingletonComponentBase build() {
      // Throws if applicationContext(...) was never called, since the application context is the
      // one input with no default.
      Preconditions.checkBuilderRequirement(applicationContext, ApplicationContextModule.class);
      // A missing module is replaced by a fresh default instance: for example, a builder given
      // only the context ends up with new CoroutineScopeModule() and new RetrofitModule() before
      // the component is constructed.
      if (coroutineScopeModule == null) {
        this.coroutineScopeModule = new CoroutineScopeModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      // Each build() returns a distinct AppComponentImpl with its own set of cached providers, so
      // two builds would yield two separate Retrofit and OkHttp instances.
      return new AppComponentImpl(applicationContext, coroutineScopeModule, retrofitModule);
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle for one view-model component.
   * ActivityComponentImpl.getHiltInternalFactoryFactory() creates it, with the application and
   * retained components as its fixed parents.
   */
  public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponentBase build() {
      // Both inputs are mandatory: build() throws if either setter was skipped, whereas passing
      // null to a setter already failed in checkNotNull.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Obtained from ActivityRetainedComponentImpl.activityComponentBuilder(); binds one Activity
   * into a new activity component under that retained parent.
   */
  public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public Activity activity;

    public ActivityComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build() creates a new WebViewModule and a new ActivityComponentImpl, and the WebView
      // cache lives in that component, so two activities get two different WebViews.
      return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, new WebViewModule(), activity);
    }
  }

  /**
   * Keeps the activity component as a parent, which lets the fragment component forward view-model
   * factory requests to it.
   */
  public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public Fragment fragment;

    public FragmentComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponentBase build() {
      // Throws if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * One instance per view-model component. Its eight providers are not wrapped in DoubleCheck, so
   * each get() constructs a new view model, and each repository method below likewise builds a new
   * repository around the application-wide service singletons.
   */
  public static final class ViewModelComponentImpl extends ViewModelComponentBase {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * The field initializer runs before the constructor body, so this self-reference is already
     * set when initialize() hands it to the providers.
     */
    public final ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * Each provider field is assigned in initialize() and placed in getHiltViewModelMap() under
     * the BindsKey of the same view model.
     */
    public Provider aiCreateViewModel;

    public Provider aliOssViewModel;

    public Provider feedbackViewModel;

    public Provider goodsViewModel;

    public Provider loginViewModel;

    public Provider payViewModel;

    public Provider userViewModel;

    public Provider videoViewModel;

    public ViewModelComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Builds a new repository on every call; only the AICreateService inside it is shared, because
     * it comes from the application component's cached provider.
     */
    public final AICreateRepository aICreateRepository() {
      return new AICreateRepository((AICreateService) appComponentImpl.providesAICreateServiceProvider.get());
    }

    /**
     * Besides the cached service, this repository also receives the Application taken from the
     * application context module.
     */
    public final AliOssRepository aliOssRepository() {
      return new AliOssRepository((AliOssService) appComponentImpl.providesAliOssServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));
    }

    public final FeedbackRepository feedbackRepository() {
      return new FeedbackRepository((FeedbackService) appComponentImpl.providesFeedbackServiceProvider.get());
    }

    public final GoodsRepository goodsRepository() {
      return new GoodsRepository((GoodsService) appComponentImpl.providesGoodsServiceProvider.get());
    }

    public final LoginRepository loginRepository() {
      return new LoginRepository((LoginService) appComponentImpl.providesLoginServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));
    }

    public final PayRepository payRepository() {
      return new PayRepository((PayService) appComponentImpl.providesPayServiceProvider.get());
    }

    public final UserRepository userRepository() {
      return new UserRepository((UserService) appComponentImpl.providesUserServiceProvider.get());
    }

    /**
     * The argument order here is Application first and then the VideoService, the reverse of the
     * other repositories that take both.
     */
    public final VideoRepository videoRepository() {
      return new VideoRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), (VideoService) appComponentImpl.providesVideoServiceProvider.get());
    }

    /**
     * The integer passed to each provider selects its case in ViewModelSwitchingProvider.get(): 0
     * is AICreateViewModel, and the ids run up to 7 for VideoViewModel in field order. Changing an
     * id without changing the switch makes that field build the wrong type.
     */
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.aiCreateViewModel = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.aliOssViewModel = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.feedbackViewModel = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.goodsViewModel = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      this.loginViewModel = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
      this.payViewModel = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
      this.userViewModel = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
      this.videoViewModel = new ViewModelSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Maps each view model's key string to its provider. The expected size of 8 matches the
      // eight puts, and buildOrThrow throws IllegalArgumentException if two BindsKey constants
      // share a value.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(8).put(AICreateViewModelBindsKey.key, aiCreateViewModel).put(AliOssViewModelBindsKey.key, aliOssViewModel).put(FeedbackViewModelBindsKey.key, feedbackViewModel).put(GoodsViewModelBindsKey.key, goodsViewModel).put(LoginViewModelBindsKey.key, loginViewModel).put(PayViewModelBindsKey.key, payViewModel).put(UserViewModelBindsKey.key, userViewModel).put(VideoViewModelBindsKey.key, videoViewModel).buildOrThrow());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // No assisted factories are registered, so lookups in this map always come back empty.
      return ImmutableMap.of();
    }

    /**
     * One class serves all eight view-model bindings; the id fixed at construction decides which
     * constructor runs on every get().
     */
    public static final class ViewModelSwitchingProvider implements Provider {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final ViewModelComponentImpl viewModelComponentImpl;

      public final int id;

      public ViewModelSwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // com.welvira.aicut.viewmodel.AICreateViewModel
          return new AICreateViewModel(viewModelComponentImpl.aICreateRepository());

          case 1: // com.welvira.aicut.viewmodel.AliOssViewModel
          return new AliOssViewModel(viewModelComponentImpl.aliOssRepository());

          case 2: // com.welvira.aicut.viewmodel.FeedbackViewModel
          return new FeedbackViewModel(viewModelComponentImpl.feedbackRepository());

          case 3: // com.welvira.aicut.viewmodel.GoodsViewModel
          return new GoodsViewModel(viewModelComponentImpl.goodsRepository());

          case 4: // com.welvira.aicut.viewmodel.LoginViewModel
          return new LoginViewModel(viewModelComponentImpl.loginRepository());

          case 5: // com.welvira.aicut.viewmodel.PayViewModel
          // PayViewModel is the only view model here that takes the Application directly in
          // addition to its repository.
          return new PayViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), viewModelComponentImpl.payRepository());

          case 6: // com.welvira.aicut.viewmodel.UserViewModel
          return new UserViewModel(viewModelComponentImpl.userRepository());

          case 7: // com.welvira.aicut.viewmodel.VideoViewModel
          return new VideoViewModel(viewModelComponentImpl.videoRepository());

          // Reached only for an id outside 0 to 7, which initialize() never passes.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds the activity-retained component; the saved-state handle holder is required.
   */
  public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponentBase build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }
  }

  /**
   * Per-activity component: it holds the Activity, a WebViewModule and a cached WebView provider,
   * and it hands out fragment builders and the view-model factory entry point for that activity.
   */
  public static final class ActivityComponentImpl extends ActivityComponentBase {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Set by the field initializer before the constructor calls initialize(), so the switching
     * provider receives a non-null parent.
     */
    public final ActivityComponentImpl activityComponentImpl = this;

    public final Activity activityParam;

    public final WebViewModule webViewModule;

    /**
     * Assigned once in initialize() and read only by injectWebView().
     */
    public Provider webView;

    public ActivityComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, WebViewModule webViewModule,
        Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityParam = activityParam;
      this.webViewModule = webViewModule;

      initialize(webViewModule, activityParam);
    }

    /**
     * Builds a fresh eight-entry map on every call, pairing each view-model key with the Boolean
     * that its key module's provide() returns. As with the view-model map, buildOrThrow throws on
     * duplicate keys.
     */
    public Map getViewModelMap() {
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(8).put(AICreateViewModelKeyModuleKey.key, AICreateViewModelKeyModule.provide()).put(AliOssViewModelKeyModuleKey.key, AliOssViewModelKeyModule.provide()).put(FeedbackViewModelKeyModuleKey.key, FeedbackViewModelKeyModule.provide()).put(GoodsViewModelKeyModuleKey.key, GoodsViewModelKeyModule.provide()).put(LoginViewModelKeyModuleKey.key, LoginViewModelKeyModule.provide()).put(PayViewModelKeyModuleKey.key, PayViewModelKeyModule.provide()).put(UserViewModelKeyModuleKey.key, UserViewModelKeyModule.provide()).put(VideoViewModelKeyModuleKey.key, VideoViewModelKeyModule.provide()).buildOrThrow());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call makes a new ViewModelComponentBuilder tied to this activity's application and
      // retained components, so every view-model component gets its own SavedStateHandle and
      // lifecycle.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelMap(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components receive this activity component as their parent, which is how
      // FragmentComponentImpl reaches getHiltInternalFactoryFactory().
      return new FragmentComponentBuilder(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    /**
     * DoubleCheck.provider wraps the provider so the WebView is made once on first get() and then
     * reused.
     */
    public final void initialize(final WebViewModule webViewModuleParam, final Activity activityParam) {
      // Id 0 is the only case ActivitySwitchingProvider handles, and it yields the WebView.
      this.webView = DoubleCheck.provider(new ActivityComponentImpl.ActivitySwitchingProvider(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, 0));
    }

    /**
     * Every inject method in this class except injectWebViewActivity has an empty body, so those
     * activities receive nothing from this component and calling them has no effect.
     */
    @Override
    public void injectAIWriteTextActivity(AIWriteTextActivity aiWriteTextActivity) {
    }

    @Override
    public void injectBatchTaskVideoActivity(BatchTaskVideoActivity batchTaskVideoActivity) {
    }

    @Override
    public void injectComeIntoVideoActivity(ComeIntoVideoActivity comeIntoVideoActivity) {
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity feedbackActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectMaterialDetailActivity(MaterialDetailActivity materialDetailActivity) {
    }

    @Override
    public void injectMixVideoActivity(MixVideoActivity mixVideoActivity) {
    }

    @Override
    public void injectMixVideoRecordsActivity(MixVideoRecordsActivity mixVideoRecordsActivity) {
    }

    @Override
    public void injectOneClickCreationActivity(OneClickCreationActivity oneClickCreationActivity) {
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
    }

    @Override
    public void injectSellGoodsActivity(SellGoodsActivity sellGoodsActivity) {
    }

    @Override
    public void injectTaskDetailActivity(TaskDetailActivity taskDetailActivity) {
    }

    @Override
    public void injectTaskRecordActivity(TaskRecordActivity taskRecordActivity) {
    }

    @Override
    public void injectVideoGeneratedActivity(VideoGeneratedActivity videoGeneratedActivity) {
    }

    @Override
    public void injectVideoGeneratingActivity(VideoGeneratingActivity videoGeneratingActivity) {
    }

    @Override
    public void injectVideoReviewActivity(VideoReviewActivity videoReviewActivity) {
    }

    @Override
    public void injectVideoRecordsActivity(VideoRecordsActivity videoRecordsActivity) {
    }

    @Override
    public void injectWxPayEntryActivity(WXPayEntryActivity wxPayEntryActivity) {
    }

    @Override
    public void injectVipCenterActivity(VipCenterActivity vipCenterActivity) {
    }

    @Override
    public void injectWebViewActivity(WebViewActivity webViewActivity) {
      // WebViewActivity is the only activity with a member to fill; the call goes through
      // injectWebView so that the cached provider is used.
      injectWebView(webViewActivity);
    }

    @Override
    public void injectOneKeyVideoActivity(OneKeyVideoActivity oneKeyVideoActivity) {
    }

    @Override
    public void injectBatchVideoRecordsActivity(BatchVideoRecordsActivity batchVideoRecordsActivity) {
    }

    public final WebViewActivity injectWebView(WebViewActivity instance) {
      // The first call builds the WebView from this component's module and Activity. Later calls
      // on the same component hand the same instance to WebViewActivityMembersInjector.
      WebViewActivityMembersInjector.injectWebView(instance, (WebView) webView.get());
      return instance;
    }

    /**
     * Dispatches on id like the other switching providers; at activity scope only id 0 exists.
     */
    public static final class ActivitySwitchingProvider implements Provider {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final ActivityComponentImpl activityComponentImpl;

      public final int id;

      public ActivitySwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // android.webkit.WebView
          // The WebView is built from the component's Activity rather than the Application,
          // together with the per-component module.
          return WebViewFactory.provide(activityComponentImpl.webViewModule, activityComponentImpl.activityParam);

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment-scoped component. It stores only its parents, does no injection, and answers
   * view-model factory requests by forwarding them to the enclosing activity component.
   */
  public static final class FragmentComponentImpl extends FragmentComponentBase {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public final FragmentComponentImpl fragmentComponentImpl = this;

    public FragmentComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Because of this delegation, a fragment's view models use the same key map as its activity,
      // and each call still makes a new ViewModelComponentBuilder.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    /**
     * All five fragment inject methods are empty, so fragments receive no members from this
     * component.
     */
    @Override
    public void injectBatchEditFragment(BatchEditFragment batchEditFragment) {
    }

    @Override
    public void injectBatchEditOldFragment(BatchEditOldFragment batchEditOldFragment) {
    }

    @Override
    public void injectCreateFragment(CreateFragment createFragment) {
    }

    @Override
    public void injectMineFragment(MineFragment mineFragment) {
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }
  }

  /**
   * Sits between the application and activity components: it owns one cached
   * ActivityRetainedLifecycle and builds activity components that take it as their retained
   * parent.
   */
  public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public Provider activityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(savedStateHandleHolderParam);
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder on each call, and every activity component built from it shares this
      // retained component and its application component.
      return new ActivityComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle, and DoubleCheck returns that same object on every
      // later call for this component.
      return ((ActivityRetainedLifecycle) (activityRetainedLifecycleProvider.get()));
    }

    public final void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedComponentImpl.ActivityRetainedSwitchingProvider(appComponentImpl, activityRetainedComponentImpl, 0));
    }

    public static final class ActivityRetainedSwitchingProvider implements Provider {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final int id;

      public ActivityRetainedSwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Comes from a static factory with no inputs; the DoubleCheck wrapper, not this factory,
          // is what limits it to one per retained component.
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Application-wide component. Every provider is wrapped by DoubleCheck.provider, so each service,
   * the Retrofit instance, the OkHttp client and the coroutine scope are created once per app.
   */
  public static final class AppComponentImpl extends SingletonComponentBase {
    /**
     * The module instances are kept so that SingletonSwitchingProvider can pass them to the
     * factories when each binding is first requested.
     */
    public final CoroutineScopeModule coroutineScopeModule;

    public final ApplicationContextModule applicationContextModule;

    /**
     * Initialized before the constructor body runs, so initialize() can give every provider a
     * non-null self-reference.
     */
    public final AppComponentImpl singletonComponentImpl = this;

    public Provider coroutineScopeProvider;

    public Provider okHttpProvider;

    public Provider providesAICreateServiceProvider;

    public Provider providesAliOssServiceProvider;

    public Provider providesFeedbackServiceProvider;

    public Provider providesGoodsServiceProvider;

    public Provider providesLoginServiceProvider;

    public Provider providesPayServiceProvider;

    public Provider providesUserServiceProvider;

    public Provider providesVideoServiceProvider;

    public Provider retrofitProvider;

    public final RetrofitModule retrofitModule;

    public AppComponentImpl(ApplicationContextModule applicationContextModuleParam,
        CoroutineScopeModule coroutineScopeModuleParam, RetrofitModule retrofitModuleParam) {
      this.coroutineScopeModule = coroutineScopeModuleParam;
      this.retrofitModule = retrofitModuleParam;
      this.applicationContextModule = applicationContextModuleParam;

      initialize(applicationContextModuleParam, coroutineScopeModuleParam, retrofitModuleParam);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // Returns an empty set, so this component contributes no entries to that entry point.
      return ImmutableSet.of();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder on each call, bound to this singleton, so every retained component
      // shares the same services and client.
      return new ActivityRetainedComponentBuilder(singletonComponentImpl);
    }

    public final void initialize(final ApplicationContextModule applicationContextModuleParam,
        final CoroutineScopeModule coroutineScopeModuleParam,
        final RetrofitModule retrofitModuleParam) {
      // The providers are lazy and none is called during initialize(), so this assignment order,
      // which differs from the id order, does not matter. What matters is that every field is set
      // before the first get() reaches into another provider.
      this.coroutineScopeProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 0));
      this.okHttpProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 3));
      this.retrofitProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 2));
      // Chain on first use: a service such as id 10 calls retrofitProvider (id 2), which calls
      // okHttpProvider (id 3), which reads the Application. Each result is then cached, so a later
      // service such as id 5 builds only itself and reuses the cached Retrofit.
      this.providesAICreateServiceProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 1));
      this.providesAliOssServiceProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 4));
      this.providesFeedbackServiceProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 5));
      this.providesGoodsServiceProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 6));
      this.providesLoginServiceProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 7));
      this.providesPayServiceProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 8));
      this.providesUserServiceProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 9));
      this.providesVideoServiceProvider = DoubleCheck.provider(new AppComponentImpl.SingletonSwitchingProvider(singletonComponentImpl, 10));
    }

    @Override
    public void inject(VideoEditApplication videoEditApplication) {
      // Called from HiltApplication.hiltInternalInject() through the AppInjector interface.
      injectVideoEditApplication2(videoEditApplication);
    }

    public final VideoEditApplication injectVideoEditApplication2(
        VideoEditApplication videoEditApplication) {
      // Forces the cached coroutine scope into existence when the application is injected, then
      // hands it, together with the application, to ApplicationInjector.injectApplication.
      ApplicationInjector.injectApplication(videoEditApplication, (CoroutineScope) coroutineScopeProvider.get());
      return videoEditApplication;
    }

    /**
     * Maps ids 0 to 10 to the application-scope factories. The ids are those assigned in
     * initialize(), for example 2 is Retrofit and 3 is OkHttpClient, and they do not follow the
     * order of the field declarations.
     */
    public static final class SingletonSwitchingProvider implements Provider {
      public final AppComponentImpl appComponentImpl;

      public final int id;

      public SingletonSwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // CoroutineScopeFactory
          return CoroutineScopeFactory.provide(appComponentImpl.coroutineScopeModule);

          case 1: // AICreateServiceFactory
          // Each of the eight service cases passes the RetrofitModule and the cached Retrofit, so
          // all services share one Retrofit and, through it, one OkHttpClient.
          return AICreateServiceFactory.provide(appComponentImpl.retrofitModule, (Retrofit) appComponentImpl.retrofitProvider.get());

          case 2: // RetrofitFactory
          // Retrofit depends on the cached OkHttpClient; a call that bypassed the DoubleCheck
          // wrapper would create an extra Retrofit but would still reuse the same client.
          return RetrofitFactory.provide(appComponentImpl.retrofitModule, (OkHttpClient) appComponentImpl.okHttpProvider.get());

          case 3: // OkHttpClientFactory
          // The OkHttpClient is the only binding in this switch that reads the Application
          // context.
          return OkHttpClientFactory.provide(appComponentImpl.retrofitModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          case 4: // AliOssServiceFactory
          return AliOssServiceFactory.provide(appComponentImpl.retrofitModule, (Retrofit) appComponentImpl.retrofitProvider.get());

          case 5: // FeedbackServiceFactory
          return FeedbackServiceFactory.provide(appComponentImpl.retrofitModule, (Retrofit) appComponentImpl.retrofitProvider.get());

          case 6: // GoodsServiceFactory
          return GoodsServiceFactory.provide(appComponentImpl.retrofitModule, (Retrofit) appComponentImpl.retrofitProvider.get());

          case 7: // LoginServiceFactory
          return LoginServiceFactory.provide(appComponentImpl.retrofitModule, (Retrofit) appComponentImpl.retrofitProvider.get());

          case 8: // PayServiceFactory
          return PayServiceFactory.provide(appComponentImpl.retrofitModule, (Retrofit) appComponentImpl.retrofitProvider.get());

          case 9: // UserServiceFactory
          return UserServiceFactory.provide(appComponentImpl.retrofitModule, (Retrofit) appComponentImpl.retrofitProvider.get());

          case 10: // VideoServiceFactory
          return VideoServiceFactory.provide(appComponentImpl.retrofitModule, (Retrofit) appComponentImpl.retrofitProvider.get());

          // Unreachable for the ids set in initialize(), which are exactly 0 to 10.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
