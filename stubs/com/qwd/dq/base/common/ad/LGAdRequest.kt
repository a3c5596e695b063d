// Stand-in for the ad SDK's request: names the ad slot; no ad service is rebuilt here.
package com.qwd.dq.base.common.ad

class LGAdRequest(slot: String)
