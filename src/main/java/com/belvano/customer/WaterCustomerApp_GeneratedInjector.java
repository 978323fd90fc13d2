package com.belvano.customer;

public interface WaterCustomerApp_GeneratedInjector {
  /**
   * Receives the app instance whose fields this injector fills in.
   */
  void injectWaterCustomerApp(WaterCustomerApp app);
}
