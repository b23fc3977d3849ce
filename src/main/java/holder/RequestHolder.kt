package holder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import request.RequestBlock

/**
 * Cold flow emitting the data of one [RequestBlock] call; every collection (and retry) calls again.
 */
class RequestHolder<T>(block: RequestBlock) : Flow<String> by flow({ emit(block.fetch()) })
