/*
 * Builds the medicine object graph and gives one shared MedicineRepository to eight screens and
 * view models. The Builder takes a required BaseComponent and an optional MedicineModule. The
 * constructor then calls initialize once to wire the providers in dependency order: the
 * OkHttpClient from the BaseComponent, then a MedicineService built from that client, then a
 * MedicineRepository built from the service. Both module providers are wrapped in DoubleCheck, so
 * each component instance creates at most one service and one repository. Every inject call
 * receives that same repository.
 */
package com.jd.healthy.medicine.di.component;

import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.medicine.di.module.MedicineModule;
import com.jd.healthy.medicine.di.module.MedicineModule_ProvideMedicineRepositoryFactory;
import com.jd.healthy.medicine.di.module.MedicineModule_ProvideMedicineServiceFactory;
import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.api.MedicineService;
import com.jd.healthy.medicine.ui.activity.DiseaseDetailActivity;
import com.jd.healthy.medicine.ui.activity.DiseaseDetailActivity_MembersInjector;
import com.jd.healthy.medicine.ui.fragment.MedicineListFragment;
import com.jd.healthy.medicine.ui.fragment.MedicineListFragment_MembersInjector;
import com.jd.healthy.medicine.viewmodel.AllDiseaseViewModel;
import com.jd.healthy.medicine.viewmodel.AllDiseaseViewModel_MembersInjector;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseArticleListViewModel;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseArticleListViewModel_MembersInjector;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseDetailViewModel;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseDetailViewModel_MembersInjector;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseHomeViewModel;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseHomeViewModel_MembersInjector;
import com.jd.healthy.medicine.viewmodel.SearchDiseaseViewModel;
import com.jd.healthy.medicine.viewmodel.SearchDiseaseViewModel_MembersInjector;
import com.jd.healthy.medicine.viewmodel.SearchMedicineViewModel;
import com.jd.healthy.medicine.viewmodel.SearchMedicineViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerMedicineComponent implements MedicineComponent {
  /**
   * Asks the parent BaseComponent for the client on every get and caches nothing itself.
   */
  private GetOkHttpClientProvider getOkHttpClientProvider;

  /**
   * DoubleCheck memoises the service after the first get, so later gets return the same instance.
   */
  private Provider<MedicineService> provideMedicineServiceProvider;

  private Provider<MedicineRepository> provideMedicineRepositoryProvider;

  private DaggerMedicineComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order matters because each factory captures the provider field assigned before
   * it. If the repository provider were set first, it would capture a null service provider. No
   * service or repository is created here: the factories only run when get is first called.
   */
  private void initialize(final Builder builder) {
    this.getOkHttpClientProvider = new GetOkHttpClientProvider(builder.baseComponent);
    this.provideMedicineServiceProvider = DoubleCheck.provider(MedicineModule_ProvideMedicineServiceFactory.create(builder.medicineModule, getOkHttpClientProvider));
    this.provideMedicineRepositoryProvider = DoubleCheck.provider(MedicineModule_ProvideMedicineRepositoryFactory.create(builder.medicineModule, provideMedicineServiceProvider));
  }

  /**
   * Each inject overload hands the target to a private helper and discards the helper's return
   * value.
   */
  @Override
  public void inject(CheckDiseaseDetailViewModel viewModel) {
    injectCheckDiseaseDetailViewModel(viewModel);
  }

  @Override
  public void inject(CheckDiseaseArticleListViewModel checkDiseaseArticleListViewModel) {
    injectCheckDiseaseArticleListViewModel(checkDiseaseArticleListViewModel);
  }

  @Override
  public void inject(AllDiseaseViewModel allDiseaseViewModel) {
    injectAllDiseaseViewModel(allDiseaseViewModel);
  }

  @Override
  public void inject(SearchDiseaseViewModel viewModel) {
    injectSearchDiseaseViewModel(viewModel);
  }

  @Override
  public void inject(DiseaseDetailActivity diseaseDetailActivity) {
    injectDiseaseDetailActivity(diseaseDetailActivity);
  }

  @Override
  public void inject(SearchMedicineViewModel viewModel) {
    injectSearchMedicineViewModel(viewModel);
  }

  @Override
  public void inject(MedicineListFragment medicineListFragment) {
    injectMedicineListFragment(medicineListFragment);
  }

  @Override
  public void inject(CheckDiseaseHomeViewModel checkDiseaseHomeViewModel) {
    injectCheckDiseaseHomeViewModel(checkDiseaseHomeViewModel);
  }

  /**
   * Reading through the DoubleCheck provider means the first inject on any target creates the
   * repository, and every later inject reuses it.
   */
  private CheckDiseaseDetailViewModel injectCheckDiseaseDetailViewModel(
      CheckDiseaseDetailViewModel instance) {
    CheckDiseaseDetailViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private CheckDiseaseArticleListViewModel injectCheckDiseaseArticleListViewModel(
      CheckDiseaseArticleListViewModel instance) {
    CheckDiseaseArticleListViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private AllDiseaseViewModel injectAllDiseaseViewModel(AllDiseaseViewModel instance) {
    AllDiseaseViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private SearchDiseaseViewModel injectSearchDiseaseViewModel(SearchDiseaseViewModel instance) {
    SearchDiseaseViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  /**
   * The activity receives the same repository instance as the view models and the fragment
   * injected through this component.
   */
  private DiseaseDetailActivity injectDiseaseDetailActivity(DiseaseDetailActivity instance) {
    DiseaseDetailActivity_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private SearchMedicineViewModel injectSearchMedicineViewModel(SearchMedicineViewModel instance) {
    SearchMedicineViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private MedicineListFragment injectMedicineListFragment(MedicineListFragment instance) {
    MedicineListFragment_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private CheckDiseaseHomeViewModel injectCheckDiseaseHomeViewModel(
      CheckDiseaseHomeViewModel instance) {
    CheckDiseaseHomeViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects the inputs for one component. Both setters reject null at once through checkNotNull,
   * and calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private MedicineModule medicineModule;

    private BaseComponent baseComponent;

    private Builder() {
    }

    public Builder medicineModule(MedicineModule medicineModule) {
      this.medicineModule = Preconditions.checkNotNull(medicineModule);
      return this;
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    /**
     * A missing MedicineModule is replaced by a default instance. A missing BaseComponent fails
     * with IllegalStateException because the OkHttpClient has no other source.
     */
    public MedicineComponent build() {
      if (medicineModule == null) {
        this.medicineModule = new MedicineModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMedicineComponent(this);
    }
  }

  /**
   * Adapts the BaseComponent's getOkHttpClient method to a Provider. A null client is only
   * detected at get time, not when the component is built.
   */
  private static class GetOkHttpClientProvider implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    GetOkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(baseComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
