package sudoku.puzzle.free.game.brain

import app.guru.system.NewGuruActivity

/** The host with an engine of its own: NewGuruActivity's GuruFragment builds it and registers the plugins on it. */
class NewEngineActivity : NewGuruActivity()
