// Stand-in for Pangle mediation's init success result (com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel).
package com.bytedance.sdk.openadsdk.api;

public class PAGMInitSuccessModel {
}
