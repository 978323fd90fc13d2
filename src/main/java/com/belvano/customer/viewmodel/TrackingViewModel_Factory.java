/*
 * Builds TrackingViewModel instances for Dagger. get fetches an OrderRepository from the stored
 * provider and passes it to newInstance, which constructs the view model.
 */
package com.belvano.customer.viewmodel;

import com.belvano.customer.data.repository.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingViewModel_Factory implements Factory<TrackingViewModel> {
  private final Provider<OrderRepository> repoProvider;

  public TrackingViewModel_Factory(Provider<OrderRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public TrackingViewModel get() {
    // A repository is requested per call; whether it is shared is decided by the provider's scope.
    return newInstance(repoProvider.get());
  }

  public static TrackingViewModel_Factory create(Provider<OrderRepository> repoProvider) {
    return new TrackingViewModel_Factory(repoProvider);
  }

  public static TrackingViewModel newInstance(OrderRepository repo) {
    return new TrackingViewModel(repo);
  }
}
