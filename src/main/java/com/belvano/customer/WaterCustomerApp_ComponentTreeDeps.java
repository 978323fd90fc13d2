package com.belvano.customer;

/**
 * Has no members or state; only this type's name carries meaning.
 */
public final class WaterCustomerApp_ComponentTreeDeps {
}
