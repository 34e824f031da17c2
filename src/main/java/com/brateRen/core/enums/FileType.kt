/*
 * Defines file categories that each log their own analytics click event, plus a lookup from a
 * stored name back to a category. Every constant's event() joins its matching AnalyticsEvent with
 * ITEM_CLICKED through underscore, then passes the result to logEvent with value 1 under
 * APPS_FLOW. Adding a constant therefore needs a matching AnalyticsEvent key as well.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep
import app.model2.AnalyticsEvent
import app.model2.EventListener2
import app.model2.FlowCategory
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore

@Keep
enum class FileType : EventListener2 {
    ALL {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.ALL, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)
        }
    },
    PDF {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.PDF, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)


        }
    },
    WORD {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.WORD, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)

        }
    },
    PPT {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.PPT, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)

        }
    },
    EXCEL {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.EXCEL, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)

        }
    },
    TEXT {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.TEXT, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)

        }
    },
    OTHER {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.OTHER, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)

        }

    },
    JSON {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.JSON, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)
        }
    },
    XML {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.XML, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)
        }

    },
    HTML {
        override fun event() {
            logEvent(underscore(AnalyticsEvent.HTML, AnalyticsEvent.ITEM_CLICKED), 1, FlowCategory.APPS_FLOW)
        }

    };

    companion object {
        // Unknown or missing names map to OTHER
        fun toFileType(value: String?): FileType {
            // Matching is exact and case-sensitive against the declared names, so "pdf" and null
            // both fall through to OTHER; entries is searched in declaration order and the first
            // equal name wins.
            return entries.find { it.name == value } ?: OTHER
        }
    }
}
