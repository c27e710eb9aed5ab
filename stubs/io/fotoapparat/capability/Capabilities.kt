// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): what a camera offers.
package io.fotoapparat.capability

import io.fotoapparat.parameter.Flash

data class Capabilities(val flashModes: Set<Flash>)
