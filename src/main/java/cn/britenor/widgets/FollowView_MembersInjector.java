/*
 * Sets the doctorHaoRepository field of a FollowView. injectMembers pulls one repository from the
 * Provider on each call and passes it to the static injectDoctorHaoRepository, which assigns the
 * package-private field directly.
 */
package cn.britenor.widgets;

import cn.britenor.http.DoctorHaoRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowView_MembersInjector implements MembersInjector<FollowView> {
  /**
   * Kept for the injector's lifetime; get() is called only when an injection runs.
   */
  private final Provider<DoctorHaoRepository> doctorHaoRepositoryProvider;

  public FollowView_MembersInjector(Provider<DoctorHaoRepository> doctorHaoRepositoryProvider) {
    this.doctorHaoRepositoryProvider = doctorHaoRepositoryProvider;
  }

  public static MembersInjector<FollowView> create(
      Provider<DoctorHaoRepository> doctorHaoRepositoryProvider) {
    return new FollowView_MembersInjector(doctorHaoRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowView instance) {
    injectDoctorHaoRepository(instance, doctorHaoRepositoryProvider.get());
  }

  public static void injectDoctorHaoRepository(
      FollowView instance, DoctorHaoRepository doctorHaoRepository) {
    instance.doctorHaoRepository = doctorHaoRepository;
  }
}
