/*
 * Builds AuthViewModel instances for Dagger. Each get call pulls an AuthRepository and a
 * CustomerTokenRepository from the stored providers and passes them to newInstance, which calls
 * the constructor. create only wraps the two providers in a new factory.
 */
package com.belvano.customer.viewmodel;

import com.belvano.customer.data.repository.AuthRepository;
import com.belvano.customer.data.repository.CustomerTokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> repoProvider;

  private final Provider<CustomerTokenRepository> tokenRepoProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> repoProvider,
      Provider<CustomerTokenRepository> tokenRepoProvider) {
    this.repoProvider = repoProvider;
    this.tokenRepoProvider = tokenRepoProvider;
  }

  @Override
  public AuthViewModel get() {
    // Providers are queried on every call, so whether repositories are shared between view models
    // depends on how those providers are scoped.
    return newInstance(repoProvider.get(), tokenRepoProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> repoProvider,
      Provider<CustomerTokenRepository> tokenRepoProvider) {
    return new AuthViewModel_Factory(repoProvider, tokenRepoProvider);
  }

  public static AuthViewModel newInstance(AuthRepository repo,
      CustomerTokenRepository tokenRepo) {
    return new AuthViewModel(repo, tokenRepo);
  }
}
