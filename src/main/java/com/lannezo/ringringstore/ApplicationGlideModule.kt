package com.lannezo.ringringstore

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

//
// Application wide configuration for Glide for all images and Glide objects in this app
//
@GlideModule
class ApplicationGlideModule : AppGlideModule()
