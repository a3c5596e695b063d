// Stand-in for the ad SDK's error type; no ad service is rebuilt here.
package unnamed

class AdError
