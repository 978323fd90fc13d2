package com.belvano.customer.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFusedLocationClientFactory implements Factory<FusedLocationProviderClient> {
  private final Provider<Context> ctxProvider;

  public AppModule_ProvideFusedLocationClientFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideFusedLocationClient(ctxProvider.get());
  }

  public static AppModule_ProvideFusedLocationClientFactory create(
      Provider<Context> ctxProvider) {
    return new AppModule_ProvideFusedLocationClientFactory(ctxProvider);
  }

  public static FusedLocationProviderClient provideFusedLocationClient(Context ctx) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFusedLocationClient(ctx));
  }
}
