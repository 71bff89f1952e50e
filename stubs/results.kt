// Stands in for the result types handed between plugins and tasks.
package results

open class ResultInput

open class ResultValue

open class ResultWrapper
