package views

/** ViewLookup is the same finder as [ViewFinder]. */
typealias ViewLookup = ViewFinder
