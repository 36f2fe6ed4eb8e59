package com.briravio.common.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 让Glide的注解处理器在本包生成GlideApp
 */
@GlideModule
public final class AppGlideModuleImpl extends AppGlideModule {
}
