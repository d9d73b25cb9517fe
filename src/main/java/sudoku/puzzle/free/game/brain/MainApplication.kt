/*
 * The app's Application class; all its behaviour comes from BaseApplication.
 */
package sudoku.puzzle.free.game.brain

import app.startup.BaseApplication

class MainApplication : BaseApplication()
