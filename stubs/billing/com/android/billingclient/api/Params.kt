package com.android.billingclient.api

// Stand-ins for Play Billing's request parameters: what a query, acknowledgement or consumption
// is about.

/** Which pending purchases the app accepts. */
class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        /**
         * Records nothing, so build() here succeeds without this call, where Play Billing requires
         * one-time products to be enabled.
         */
        fun enableOneTimeProducts(): Builder = this

        fun enablePrepaidPlans(): Builder = this

        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The product type whose purchases are asked. */
class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""

        fun setProductType(productType: String): Builder = apply { this.productType = productType }

        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The products whose details are asked. */
class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()

        /**
         * Accepts an empty list, where Play Billing rejects one with IllegalArgumentException.
         */
        fun setProductList(productList: List<Product>): Builder = apply { this.productList = productList.toList() }

        fun build() = QueryProductDetailsParams(productList)
    }

    /** One product asked for: its id and type. */
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""

            fun setProductId(productId: String): Builder = apply { this.productId = productId }

            fun setProductType(productType: String): Builder = apply { this.productType = productType }

            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The purchase an acknowledgement is for. */
class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }

        /**
         * Builds with an empty token when none was set, where Play Billing's build() throws
         * IllegalArgumentException.
         */
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** The purchase a consumption is for. */
class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }

        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
