package com.network

/** The summary and chat endpoints, under the name the repository holds them by. */
typealias RemoteService = ChatSummaryApi
