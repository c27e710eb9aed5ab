package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.scanner.detector.CodeDetector
import com.lannezo.ringringstore.viewmodel.CodeScanViewModel
import com.lannezo.ringringstore.image.ImageLoader
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * The detector is looked up by the name "qr_detector" as well as its class; that string has to
 * stay identical to its registration.
 */
class ScanDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> CodeScanViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): CodeScanViewModel =
            CodeScanViewModel(
                    scope.f().a().a(d("", ImageLoader::class, null, b_2.a())),
                   // detector registered under its own name
                   scope.f().a().a(d("qr_detector", CodeDetector::class, null, b_2.a())),
                    scope.f().a().a(d("", ResourceProvider::class, null, b_2.a())),p1.a())
}
