package com.belvano.customer.ui.order;

public interface CreateOrderFragment_GeneratedInjector {
  void injectCreateOrderFragment(CreateOrderFragment createOrderFragment);
}
