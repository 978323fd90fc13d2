/*
 * Builds OrderViewModel instances for Dagger. get asks the stored provider for an OrderRepository
 * and passes it to newInstance, which calls the constructor.
 */
package com.belvano.customer.viewmodel;

import com.belvano.customer.data.repository.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<OrderRepository> repoProvider;

  public OrderViewModel_Factory(Provider<OrderRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public OrderViewModel get() {
    // The provider is asked anew on each call; repository sharing follows the provider's scoping.
    return newInstance(repoProvider.get());
  }

  public static OrderViewModel_Factory create(Provider<OrderRepository> repoProvider) {
    return new OrderViewModel_Factory(repoProvider);
  }

  public static OrderViewModel newInstance(OrderRepository repo) {
    return new OrderViewModel(repo);
  }
}
