// Stand-in for the on-device intelligence SDK (alita): the base of the app's global configuration.
package com.sankuai.waimai.alita.platform.init;

public abstract class AlitaGlobalConfig implements IGlobalConfig {
}
