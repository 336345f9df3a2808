/*
 * Assigns the view model's repository field from a provider. Each injectMembers call takes a new
 * get() from the provider and writes it straight into the package-private field, so that field
 * cannot be made private.
 */
package cn.britenor.kernel.subject.viewmodel;

import cn.britenor.kernel.subject.http.SubjectRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubjectListViewModel_MembersInjector
    implements MembersInjector<SubjectListViewModel> {
  private final Provider<SubjectRepository> repositoryProvider;

  public SubjectListViewModel_MembersInjector(
      Provider<SubjectRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SubjectListViewModel> create(
      Provider<SubjectRepository> repositoryProvider) {
    return new SubjectListViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SubjectListViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * The static form lets a component assign a repository it already holds, without an injector
   * instance.
   */
  public static void injectRepository(SubjectListViewModel instance,
      SubjectRepository repository) {
    instance.repository = repository;
  }
}
