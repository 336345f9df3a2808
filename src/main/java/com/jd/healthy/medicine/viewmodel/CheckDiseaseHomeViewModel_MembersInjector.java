/*
 * Dagger members injector that sets CheckDiseaseHomeViewModel's repository field from a Provider.
 * injectMembers pulls one repository from the provider on each call and hands it to
 * injectRepository, which assigns the field directly.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.medicine.http.MedicineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckDiseaseHomeViewModel_MembersInjector implements MembersInjector<CheckDiseaseHomeViewModel> {
    private final Provider<MedicineRepository> repositoryProvider;
    public CheckDiseaseHomeViewModel_MembersInjector(Provider<MedicineRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    public static MembersInjector<CheckDiseaseHomeViewModel> create(Provider<MedicineRepository> repositoryProvider) {
        return new CheckDiseaseHomeViewModel_MembersInjector(repositoryProvider);
    }
    @Override
    public void injectMembers(CheckDiseaseHomeViewModel instance) {
        injectRepository(instance, repositoryProvider.get());
    }
    public static void injectRepository(CheckDiseaseHomeViewModel instance,
                                               MedicineRepository repository) {
        // Direct assignment works because repository is package-private and this class shares its
        // package.
        instance.repository = repository;
    }
}
